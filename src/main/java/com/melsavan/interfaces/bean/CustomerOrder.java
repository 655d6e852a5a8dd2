/*
 * Declares an empty class that carries no data or behavior.
 */
package com.melsavan.interfaces.bean;

public class CustomerOrder {
}
