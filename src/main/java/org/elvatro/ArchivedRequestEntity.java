/*
 * Plain holder for one archived request row: its id and stored content.
 */
package org.elvatro;

public final class ArchivedRequestEntity {

    public String requestId;
    public String requestContent;
}
