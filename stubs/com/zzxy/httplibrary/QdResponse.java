// Stand-in for the maker's com.zzxy.httplibrary QdResponse (not served): the backend's reply envelope,
// {"status":200,"msg":"...","result":...,"data":...}; status 200 is success.
package com.zzxy.httplibrary;

public class QdResponse {

    private int status;
    private String msg;
    private Object result;
    private Object data;

    public boolean isSuccess() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }

    public Object getData() {
        return data;
    }
}
