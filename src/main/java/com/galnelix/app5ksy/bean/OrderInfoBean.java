/*
 * Wraps the single order object found under GetOrderInfoResult. Both classes use private
 * unannotated fields, so JSON keys must match the field names exactly.
 */
package com.galnelix.app5ksy.bean;

public class OrderInfoBean {
	private GetOrderInfoResultBean GetOrderInfoResult;

	public GetOrderInfoResultBean getGetOrderInfoResult() {
		return GetOrderInfoResult;
	}

	public void setGetOrderInfoResult(GetOrderInfoResultBean GetOrderInfoResult) {
		this.GetOrderInfoResult = GetOrderInfoResult;
	}

	/**
	 * Most fields are Object, so the parsed values keep whatever runtime type the mapper chose;
	 * callers must cast or check them before use.
	 */
	public static class GetOrderInfoResultBean {

		private String Bz;
		private Object Charge;
		private Object Date;
		private Object GName;
		/**
		 * Money is an int here, unlike the double in the order-list entry, so fractional amounts
		 * cannot be held.
		 */
		private int Money;
		private Object OrderNum;
		private String Status;
		private Object Type;

		public String getBz() {
			return Bz;
		}

		public void setBz(String Bz) {
			this.Bz = Bz;
		}

		public Object getCharge() {
			return Charge;
		}

		public void setCharge(Object Charge) {
			this.Charge = Charge;
		}

		public Object getDate() {
			return Date;
		}

		public void setDate(Object Date) {
			this.Date = Date;
		}

		public Object getGName() {
			return GName;
		}

		public void setGName(Object GName) {
			this.GName = GName;
		}

		public int getMoney() {
			return Money;
		}

		public void setMoney(int Money) {
			this.Money = Money;
		}

		public Object getOrderNum() {
			return OrderNum;
		}

		public void setOrderNum(Object OrderNum) {
			this.OrderNum = OrderNum;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String Status) {
			this.Status = Status;
		}

		public Object getType() {
			return Type;
		}

		public void setType(Object Type) {
			this.Type = Type;
		}
	}
}
