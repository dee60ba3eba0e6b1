// Stand-in for com.dati.mvvm.model.RequestFailModel of the maker's mvvm library (not served): a failed request's message.
package com.dati.mvvm.model;

public class RequestFailModel {

    private final String errMsg;

    public RequestFailModel(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
