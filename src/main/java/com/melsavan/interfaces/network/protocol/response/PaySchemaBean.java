/*
 * Holds one bound card's details. Equality and hashing use only bindid, so two beans with the same
 * bindid are equal even when the bank name or other fields differ. That makes bindid the identity
 * inside a HashSet or HashMap.
 */
package com.melsavan.interfaces.network.protocol.response;

public class PaySchemaBean {
	public String bindid, bankname, lastno, msisdn, cardtype;
	public Integer ifentrustpay;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only bindid feeds the hash, matching equals. A null bindid gives 31*1+0 = 31.
		result = prime * result + ((bindid == null) ? 0 : bindid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// PaySchemaBean.
		if (getClass() != obj.getClass())
			return false;
		PaySchemaBean other = (PaySchemaBean) obj;
		if (bindid == null) {
			if (other.bindid != null)
				return false;
		} else if (!bindid.equals(other.bindid))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PaySchemaBean [bindid=" + bindid + ", bankname=" + bankname + ", lastno=" + lastno + ", msisdn=" + msisdn
				+ ", ifentrustpay=" + ifentrustpay + ", cardtype=" + cardtype + "]";
	}

}
