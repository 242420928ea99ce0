/*
 * Declares a public class with no fields and no methods of its own.
 */
package com.tallera.common.servlet.mvc.condition;

public class RequestCondition {
}
