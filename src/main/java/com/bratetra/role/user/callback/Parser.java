package com.bratetra.role.user.callback;

import com.bratetra.role.Manager.FaceException;

/**
 * <li>功能描述：JSOn解析接口</li>
 */
public interface Parser<T> {

	/**
	 * 解析方法
	 * @param respJsonStr 返回的json字符串
	 * @return 返回解析完成的class对象
	 * @throws FaceException 解析时的异常
	 */
	T parse(String respJsonStr) throws FaceException;

}
