package com.fenrinia.familysafety.base.google.play;

/**
 * The market's answer to a billing request, by its number.
 */
public enum ResponseCode {
    RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

    public static ResponseCode fromInt(int code) {
        ResponseCode[] values = ResponseCode.values();
        return code >= 0 && code < values.length ? values[code] : RESULT_ERROR;
    }
}
