/*
 * Request wrapper on BaseRequest that adds only a constructor and no endpoints.
 */
package com.quavivex.mine.sysparameter.request;

import android.content.Context;

import com.quavivex.base.model.BaseRequest;

public class SysParameterRequest extends BaseRequest {

	public SysParameterRequest(Context context) {
		super(context);
	}

}
