/*
 * JsonResponse with String as its type parameter, adding no members.
 */
package com.quavivex.base.model;

public class ResultResponse extends JsonResponse<String>{

}
