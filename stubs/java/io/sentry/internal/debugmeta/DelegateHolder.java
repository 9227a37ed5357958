package io.sentry.internal.debugmeta;

/**
 * Stand-in for an R8 lambda holder under this package (not a sentry API): delegate = the media3 component listener
 * it forwards to. Only the members the glue classes use.
 */
public class DelegateHolder {
    public Object delegate;
}
