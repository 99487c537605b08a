package com.galrera.framework.util;

import com.galrera.framework.base.StatusBarBaseUtil;

/**
 * 同 {@link StatusBarBaseUtil}
 */
public class BaseStatusBarUtil extends StatusBarBaseUtil {
}
