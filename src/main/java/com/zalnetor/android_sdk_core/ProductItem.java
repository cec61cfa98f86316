/*
 * Parses a pay-request JSON string once in the constructor into private string fields that have
 * getters and no setters. Only productName and ProductAmount are required; every other key is read
 * only when present and otherwise stays null.
 */
package com.zalnetor.android_sdk_core;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductItem {
    private String _productId;       //充值物品的id
    private String _productName;     //充值物品的名称
    private String _amount;  //充值物品的价格
    private String _orderUniqueId;      //充值的唯一订单id
    private String _notifyUrl;          //服务器回调URL
    private String _productDesc;        //充值物品描述
    private String _passBackParams;     //商户自定义透传参数
    private String _accountId;           //账号Id
    private String _callbackInfo;        //回调信息
    private String _sign;                //签名信息

    /**
     * Throws JSONException if json is not an object or lacks productName or ProductAmount. Key
     * names are case-sensitive: ProductAmount and ProductDesc start with a capital letter, while
     * the other keys start lowercase.
     */
    public ProductItem(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        if(obj.has("productId")){
            _productId = obj.getString("productId");
        }
        // Required key: if it is missing, this throws and nothing after this point is parsed.
        _productName =obj.getString("productName");
        // The amount is kept as text, e.g. "2000", and is never converted to a number.
        _amount =obj.getString("ProductAmount");
        if(obj.has("orderId")){
            // The JSON key orderId fills _orderUniqueId, which get_orderUniqueId reads back.
            _orderUniqueId =obj.getString("orderId");
        }
        if(obj.has("notifyUrl")){
            _notifyUrl =obj.getString("notifyUrl");
        }
        if(obj.has("ProductDesc")){
            _productDesc = obj.getString("ProductDesc");
        }
        if(obj.has("passBackParams")){
            _passBackParams = obj.getString("passBackParams");
        }
        if(obj.has("accountId")){
            _accountId = obj.getString("accountId");
        }
        if(obj.has("callbackInfo")){
            _callbackInfo = obj.getString("callbackInfo");
        }
        if(obj.has("sign")){
            _sign = obj.getString("sign");
        }

    }

    public String get_productId() {
        return _productId;
    }

    public String get_productName() {
        return _productName;
    }

    public String get_amount() {
        return _amount;
    }

    public String get_orderUniqueId() {
        return _orderUniqueId;
    }

    public String get_notifyUrl() {
        return _notifyUrl;
    }

    public String get_productDesc() {
        return _productDesc;
    }

    public String get_passBackParams() {
        return _passBackParams;
    }

    public String get_accountId() {
        return _accountId;
    }

    public String get_callbackInfo() {
        return _callbackInfo;
    }

    public String get_sign() {
        return _sign;
    }
}
