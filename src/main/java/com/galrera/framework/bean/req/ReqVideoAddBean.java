/*
 * Request bean extending ReqBaseBean that adds no fields of its own.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqVideoAddBean extends ReqBaseBean {
}
