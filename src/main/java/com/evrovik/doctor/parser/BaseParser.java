/*
 * Contract for turning a response string into one object of type T.
 */
package com.evrovik.doctor.parser;

/**
 * 基本解析类
 * 
 */
public abstract class BaseParser<T> {

	public abstract T parseJSON(String responString);
}
