package com.oblatia.rest_life.util;

/**
 * 同 {@link com.galrera.framework.util.EmptyUtils}
 */
public class EmptyUtils extends com.galrera.framework.util.EmptyUtils {
}
