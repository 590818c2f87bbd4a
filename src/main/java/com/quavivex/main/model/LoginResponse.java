/*
 * The login reply type. Its xUtils annotation makes JsonResponse.Parser build it from the JSON
 * body, which fills userId.
 */
package com.quavivex.main.model;

import com.quavivex.base.model.JsonResponse;
import com.quavivex.mine.user.model.User;

import org.xutils.http.annotation.HttpResponse;

/**
 * 登录返回: {"code":1,"userId":"…"}
 */
@HttpResponse(parser = JsonResponse.Parser.class)
public class LoginResponse extends JsonResponse<User> {

	private String userId;

	public String getUserId() {
		return userId;
	}
}
