package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

/**
 * The credit part of the remote configuration; the SDK reads none of its fields.
 */
public class CreditConfig implements Serializable {
}
