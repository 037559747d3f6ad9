package com.sysanex.db.models;

public interface Urls {
    /**
     * HttpGet sends these as HTTP Basic credentials on every request.
     */
    String BASIC_AUTH_USER = "BASIC_AUTH_USER_PLACEHOLDER";
    String BASIC_AUTH_PASS = "BASIC_AUTH_PASS_PLACEHOLDER";

    /**
     * Every endpoint below is a path under BASE_URL, so changing it moves all requests. The
     * system property sysanex.base_url sets it, for example to a server on this machine.
     */
    String BASE_URL = System.getProperty("sysanex.base_url", "https://pf-service.example/rest/source");
    String SIGN_IN = BASE_URL + "/otp_sysanex.php";
    String OTP_RESP = BASE_URL + "/response_sysanex.php";
    String BALANCE = BASE_URL + "/bal_sysanex.php";
    String IND_RECEIPT = BASE_URL + "/ind_receipt.php";
    String PASSBOOK = BASE_URL + "/e-passbook.php";

    String CLAIM_CHECK = BASE_URL + "/claim_check_set.php";
}
