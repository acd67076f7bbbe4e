/*
 * Holds an error or result body and turns its numbers into a ResponseType. getCode picks one of
 * three integer fields, code first, then epm_status, then status, and looks it up with
 * ResponseType.convertFrom; isSuccess and toString both go through that lookup. setCode and the
 * int constructor write code and status together. Any number that matches no constant resolves to
 * UNKNOWN.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class ErrorResponse {
	/**
	 * NOT_SET reads as UNKNOWN, so a body that carries no code reports UNKNOWN and the callers put
	 * the HTTP status in its place.
	 */
	private final int NOT_SET = -1; ;
	private int code = NOT_SET;
	/**
	 * Consulted only while code is still NOT_SET; it outranks status in getCode.
	 */
	private int epm_status = NOT_SET;
	private int status = NOT_SET;
	private String message;
	private String data;

	public ErrorResponse() {}

	public ErrorResponse(int code) {
		setCode(code);
	}

	/**
	 * Example: with code unset, epm_status -516 and status 409, the result is FAILURE_DUPLICATED,
	 * because epm_status is checked before status; with all three unset, -1 gives UNKNOWN.
	 */
	public ResponseType getCode() {
		return code == NOT_SET ?
				(epm_status == NOT_SET) ? ResponseType.convertFrom(status) : ResponseType.convertFrom(epm_status) : ResponseType.convertFrom(code);
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

	public boolean isSuccess() {
		return getCode().isSuccessful();
	}

	/**
	 * Writing both fields keeps them in step, so getCode never falls through to epm_status after
	 * this call.
	 */
	public void setCode(int code) {
		this.code = code;
		this.status = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// The last line reports the resolved type's flag rather than a raw field; data is not
		// printed.
		return new StringBuilder()
				.append("code=").append(this.code).append('\n')
				.append("status=").append(this.status).append('\n')
				.append("epm_status=").append(this.epm_status).append('\n')
				.append("message=").append(this.message).append('\n')
				.append("isSuccess=").append(this.isSuccess())
				.toString();
	}

	/**
	 * Maps server and client result codes to response types.
	 */
	public enum ResponseType {
        /**
         * Only this and the next three constants carry true, so isSuccess holds for SUCCESS,
         * CREATED, ACCEPTED and NOCONTENT alone; a code of 0 also maps here.
         */
        SUCCESS(true, 2000000, 200, 0),
		CREATED(true, 201),
		ACCEPTED(true, 202),
		NOCONTENT(true, 204),
		/**
		 * A constant may list several numbers: the first is what getValue returns and the rest
		 * only widen the lookup, so both 400 and -508 resolve to BADREQUEST.
		 */
		BADREQUEST(false, 400, -501, -508, -509, -510, -511, -512, -519),
		UNAUTHORIZED(false, 401),
		FORBIDDEN(false, 403),
		NOTFOUND(false, 404),
		NOTALLOWED(false, 405, -502),
		TIMEOUT(false, 408),
		CONFLICT(false, 409),
		GONE(false, 410),
		FAILEDPRECONDITION(false, 412),
		UNSUPPORTEDMEDIA(false, 415),
		UNPROCESSABLEENTITY(false, 422),
		INTERNALSERVERERROR(false, 500, -503, -504, -505, -506, -507),
		BADGATEWAY(false, 502),
		SERVICEUNAVAILABLE(false, 503, -513, -514, -515, -517, -518),
		UNKNOWN(false, -1, -500),
		NETWORKERROR(false, -2),
		BADRESPONSE(false, -3),
		FAILURE_DUPLICATED(false, -516),
		ACCESS_DENIED(false, -520),

		/************* DMS code list ****************/
		/* Common  */
		RESOURCE_INVALID_PARAM(false, 4000000),
		RESOURCE_ALREADY_EXIST(false, 4000001),
		RESOURCE_INVALID_HTTP(false, 4000002),

		/* User */
		USER_IN_INVALID_STATE(false, 4000200),

		/* Device */
		DEVICE_IN_INVALID_STATE(false, 4000300),
		DEVICE_MPTS_NOT_MATCH(false, 4000301),
		DEVICE_DUPLICATE_IMEI_SERIAL(false, 4000302),
		DEVICE_IN_DELETING_STATE(false, 4000303),
		DEVICE_TEMPORARY_IMEI_SERIAL(false, 4000305),

		/*  Vehicle */
		EXEED_LIMIT(false, 4000401),
		FIRMWARE_ALREADY_LATEST(false, 4000701),
		PURCHASE_IN_INVALID_STATE(false, 4000901),
		CAPTCHA_MISMATCH(false, 4001101),
		APPLICATION_VERSION_INVALID(false, 4001401),
		UNSUPPORTED_FILE_TYPE(false, 4004901),
		UNSUPPORTED_FILE_SIZE(false, 4004902),
		/* CSV upload error code */
		CSV_FILE_INVALID_HEADER(false, 4004903),
		CSV_FILE_NO_CONTENT(false, 4004904),
		CSV_FILE_INVALID_CONTENT(false, 4004905),
		CSV_FILE_INVALID_NUMBER(false, 4004906),

		/* Authorization */
		AUTHORIZATION_FAIL(false, 4010000),
		LICENSE_EXPIRED(false, 4010003),
		LICENSE_TYPE_NOTMATCHED(false, 4010004),
		LICENSE_QUANTITY_NOT_ENOUGH(false, 4010005),
		LICENSE_DUPLICATED(false, 4010006),

		/* Authenticate error */
		AUTHENTICATION_FAIL(false, 4030000),
		ACCOUNT_BLOCKED(false, 4030001),

		/* Resource not found */
		RESOURCE_NOT_FOUND(false, 4040000),
		TENANT_NOT_FOUND(false, 4040001),
		USER_NOT_FOUND(false, 4010002, 4040002),
		DEVICE_NOT_FOUND(false, 4040003),

		METHOD_NOT_SUPPORTED(false, 4050000),
		ETAG_NOT_MATCHED(false, 4120000),

		/* Server Error */
		INTERNAL_SERVER_ERROR(false, 5000000),
		DB_CONNECTION_FAIL(false, 5004901),
		DMS_TO_LM_API_FAIL(false, 5004902),
		DMS_TO_MAM_API_FAIL(false, 5004903),
		DMS_TO_MCM_API_FAIL(false, 5004904),
		DMS_TO_PUSH_API_FAIL(false, 5004905),
		DMS_TO_DSP_API_FAIL(false, 5004906),
		DMS_SCHEMA_FAIL(false, 5004911),
		ENCRYPTION_FAIL(false, 5004912),
		FILE_IO_ERROR(false, 5004915),
		IN_MAINTENANCE(false, 5030001),
        ;

		private boolean isSuccess;
		private int[] values;

		private ResponseType(boolean isSuccess, int... values) {
			this.isSuccess = isSuccess;
			this.values = values;
		}
		
		public boolean isSuccessful(){
			return isSuccess;
		}
		
		public int getValue() {
			// Every constant here declares at least one number, so the fallback to UNKNOWN's first
			// value, -1, only guards an empty list.
			return (null != values && 0 < values.length) ? values[0] : UNKNOWN.getValue();
		}

		public static ResponseType convertFrom(int value) {
			// Linear scan in declaration order that returns the first constant whose list holds
			// the value; a number listed under two constants would always resolve to the earlier
			// one.
			for (ResponseType type : values()) {
				for (int typeValue : type.values) {
					if (typeValue == value) {
						return type;
					}
				}
			}
			return UNKNOWN;
		}

		public boolean equals(ResponseType that){
			// The parameter type makes this an overload, not an override of Object.equals, so
			// equals(Object) callers still get identity comparison; a null argument throws
			// NullPointerException.
			return this.ordinal() == that.ordinal();
		}
	}

}
