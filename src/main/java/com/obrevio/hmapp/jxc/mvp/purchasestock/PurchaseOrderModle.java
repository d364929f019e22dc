/*
 * Builds request parameters for purchase-order operations and posts each one as JSON through
 * JxcHttp, returning the RequestCall it gives back. Each method creates a fresh RequestParams and
 * passes the caller's callback straight through, so parsing and error handling belong to that
 * callback.
 */
package com.obrevio.hmapp.jxc.mvp.purchasestock;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;

public class PurchaseOrderModle {

    /**
     * Sends an empty parameter set.
     */
    public RequestCall getDefaultPurchaseSupplier(ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        return JxcHttp.JsonPost("https://api.example:6015/api/v2/Supplier/Get_DefaultPurchaseSupplier", params, callback);
    }

    /**
     * Asks for the workflow of one business record; NodeIndex is always sent as "1".
     */
    public RequestCall getReviewer(String id, ParseListSpecialBeanHandler callback) {
        RequestParams params = new RequestParams();
        params.put("BusinessID", id);
        params.put("NodeIndex", "1");
        return JxcHttp.JsonPost("https://api.example:6015/api/v2/T_PurchaseOrder/Adopt_BusinessID_Get_Workflow", params, callback);
    }

    /**
     * top, middle and bottom are posted as given; nothing here builds or checks them.
     */
    public RequestCall addPurchaseOrder(String top, String bottom, String middle, DisposeDataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("top", top);
        params.put("bottom", bottom);
        params.put("middle", middle);
        return JxcHttp.JsonPost("https://api.example:6015/api/v2/T_PurchaseOrder/Add_PurchaseOrder", params, callback);
    }


    /**
     * When operate is 2, the request goes to the add endpoint rather than the edit one and still
     * carries the ID; any other value edits.
     */
    public RequestCall editPurchaseOrder(String id, String top, String bottom, String middle, int operate, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("top", top);
        params.put("bottom", bottom);
        params.put("middle", middle);
        params.put("ID", id);
        String url = operate == 2 ? "https://api.example:6015/api/v2/T_PurchaseOrder/Add_PurchaseOrder"
                : "https://api.example:6015/api/v2/T_PurchaseOrder/Edit_PurchaseOrder";
        return JxcHttp.JsonPost(url, params, callback);
    }

    public RequestCall getPurchaseOrderDetail(String id, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("PurchaseOrderID", id);
        return JxcHttp.JsonPost("https://api.example:6015/api/v2/T_PurchaseOrder/Get_PurchaseOrder", params, callback);
    }

    /**
     * Only paging, keywords and the creation-date range vary; every other filter is sent as an
     * empty string. Page numbers go as decimal strings, e.g. 2 becomes "2". A null keyword becomes
     * "", but null dates are passed to put unchanged.
     */
    public RequestCall getPurchaseOrderList(int pageIndex, int pageSize, String content, String startTime,
                                     String endTime, ParseListSpecialBeanHandler callback) {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        params.put("Status", "");
        params.put("CreateID", "");
        params.put("AccountID", "");
        params.put("BusinessBeginTime", "");
        params.put("BusinessEndTime", "");
        params.put("BusinessName", "");
        params.put("CreateBeginTime", startTime);
        params.put("CreateEndTime", endTime);
        params.put("Name", "");
        params.put("SupplierName", "");
        params.put("ProductName", "");
        params.put("PurchaseNo", "");
        params.put("KeyWords", content != null ? content : "");
        return JxcHttp.JsonPost("https://api.example:6015/api/v2/T_PurchaseOrder/GetPurchaseOrderList", params, callback);
    }

    /**
     * Takes the order's ID, not a list position.
     */
    public RequestCall delete(String id, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("ID", id);
        return JxcHttp.JsonPost("https://api.example:6015/api/v2/T_PurchaseOrder/Del_PurchaseOrder", params, callback);
    }
}
