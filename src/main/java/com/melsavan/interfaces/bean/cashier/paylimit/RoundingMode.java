package com.melsavan.interfaces.bean.cashier.paylimit;

/**
 * Offers three rounding choices, each backed by a java.math.RoundingMode; ROUND_HALF maps to
 * HALF_UP, which rounds halves away from zero.
 */
public enum RoundingMode {
	UP(java.math.RoundingMode.UP),
	DOWN(java.math.RoundingMode.DOWN),
	ROUND_HALF(java.math.RoundingMode.HALF_UP),
	;
	
	final java.math.RoundingMode mode;
	
	private RoundingMode(java.math.RoundingMode mode) {
		this.mode = mode;
	}
	
	public final java.math.RoundingMode getMode() {
		return mode;
	}
}
