/*
 * An empty class whose instances an AppException can carry and print.
 */
package com.elveria.exception;

public class AppError {

}
