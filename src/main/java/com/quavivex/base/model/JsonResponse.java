/*
 * Generic wrapper for every server reply. It is declared as xUtils' response type, so the library
 * parses reply bodies through the nested Parser. Parser builds the callback's full generic type,
 * for example JsonResponse<ArrayList<Advertisement>>, with one shared Gson that Entity and Page
 * also use when writing JSON.
 */
package com.quavivex.base.model;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;

import org.xutils.db.annotation.Column;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 服务器返回: {"code":int,"message":String,"content":T}, code为0表示失败
 */
@HttpResponse(parser = JsonResponse.Parser.class)
public class JsonResponse<T> {

	private int code;
	private String message;
	private T content;

	public JsonResponse() {
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getContent() {
		return content;
	}

	/**
	 * xUtils的返回解析器, 按回调的泛型类型解析JSON
	 */
	public static class Parser implements ResponseParser {

		/**
		 * 解析和Entity.toJson共用; 跳过本地数据库主键(@Column(isId = true)), 整数编号解析为Long
		 */
		public static final Gson GSON = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss")
				.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
				.setExclusionStrategies(new ExclusionStrategy() {
					@Override
					public boolean shouldSkipField(FieldAttributes f) {
						// Fields whose xUtils column is marked as the id are skipped both when
						// reading and when writing JSON.
						Column c = f.getAnnotation(Column.class);
						return c != null && c.isId();
					}

					@Override
					public boolean shouldSkipClass(Class<?> clazz) {
						return false;
					}
				}).create();

		/**
		 * Left empty, so this parser adds no check of its own before parse runs.
		 */
		@Override
		public void checkResponse(UriRequest request) throws Throwable {
		}

		@Override
		public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
			// resultType carries the generic arguments, which Gson needs to build list elements as
			// the right class instead of maps. Values held in Object fields, such as Entity's id,
			// come out as Long for whole numbers (12 rather than 12.0) and as Double otherwise.
			return GSON.fromJson(result, resultType);
		}
	}
}
