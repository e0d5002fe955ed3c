/*
 * Builds signed form posts to the billing server and returns its reply. Every request is built in
 * the same order. The base URL is the "domain_host" string resource plus a path from the bundled
 * properties file. The common fields from UserManager.addCommon and the current user name are
 * merged in, then the request-specific fields are added. Only after that does Signature.parse
 * compute "sign" over the finished map, before HttpUtils posts it. It also parses a
 * comma-separated order string into an Order and wraps a result string in a BillingResult.
 */
package com.obmebex.sdkall.sdk.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.entity.BillingResult;
import com.obmebex.sdkall.sdk.entity.Order;
import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BillingManager {

	/**
	 * Property key whose value is the order-confirmation path, appended to the host string.
	 */
	public static final String BILLING_URL = "billing_url"; 

	static String hosStr = "";
	
	/**
	 * Sends a purchase confirmation for the order. The signature and signed data go as top-level
	 * fields, and the order's details travel as one JSON string under "order_data". A null order
	 * skips all work, and any exception is caught and printed rather than thrown.
	 */
	public PayResult submit(Context context,Order order,String callbackInfo){
		PayResult r = null;
		if(order !=null){
			HashMap<String, Object> params1 = null;
			try {
				params1 = new HashMap<String,Object>();
				WebUtil webUtil = new WebUtil();
				Properties prop = webUtil.getProperties(context);
				// This local shadows the static field of the same name, so the static one is not
				// read here.
				String hosStr = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
				String billingUrl = hosStr + prop.getProperty(BillingManager.BILLING_URL);
				
				// Must run before the JSON is built, because "callbackInfo" is read back from the
				// order further down.
				order.setCallbackInfo(callbackInfo);
				
				params1.putAll(UserManager.addCommon(context));
				params1.put("username", UserManager.getCurrentName(context));
				params1.put("signtrue", order.getSignature());
				params1.put("signtrue_data", order.getSignedData());

				HashMap<String,Object> params = new HashMap<String,Object>();
				params.put("oid", order.getOid());
				params.put("action", "callback");
				params.put("timestamp", order.getCreatTime());
				params.put("role", order.getRole());
				params.put("server", order.getServer());
				params.put("currency", order.getCurrency());
				params.put("amount", order.getAmount());
				params.put("gold", order.getGlod());
				params.put("agentOrder", order.getAgentOrder());
				params.put("agentMoney", order.getAgentMoney());
				params.put("sku", order.getSku());
				params.put("itemType", order.getItemType());
				params.put("description", order.getDescription());
				params.put("payTime", order.getPayTime());
				params.put("callbackInfo", order.getCallbackInfo());
				params.put("verifykey", order.getVerifykey());
				
				
				// The nested map is flattened so the server receives all order details as a single
				// form field.
				params1.put("order_data", mapToJSON(params));//拼装 json
				// Signing comes after every other field is in place; a field added after this line
				// would lie outside the signature.
				params1.put("sign", Signature.parse(context, params1));
				InputStream is = HttpUtils.postByHttpClient(context, "billingOrderComfirm",billingUrl, params1);
				if (is!= null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Drains the response one byte per read call until the end-of-stream value -1.
					for (;;) {
						int i = is.read();
						if (i == -1) {
							baos.close();
							break;
						}
						baos.write(i);
					}
				} else {
					Print.out("返回信息为空");
				}
		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	//Map<String,Object>转JSON
	private String mapToJSON(HashMap<String, Object> params){
		if(params !=null){
			StringBuffer sb=new StringBuffer();
			sb.append("{");
			Set<Map.Entry<String,Object>> set=params.entrySet();
			Iterator<Map.Entry<String,Object>> it=set.iterator();
			while(it.hasNext()){
				Map.Entry<String,Object> entry=(Map.Entry<String,Object>)it.next();
				sb.append("\""+entry.getKey()+"\""+":"+"\""+entry.getValue()+"\""+",");
			}
			sb.deleteCharAt(sb.length()-1);
			sb.append("}");
			return sb.toString();
		}else{
			return null;
		}
	}

	/**
	 * 保存数据
	 * 
	 * @param orderInfo
	 * @param order
	 * @return
	 */
	public String[] saveData(String orderInfo,Order order) {
		// Reads at least nine comma-separated key:value pairs by position only, ignoring the key
		// text. The positions are oid, creation time, user name, role, game, server, currency,
		// amount and gold. A pair without a colon sets "", and only the text between the first and
		// second colon is kept, so "t:10:30" gives "10". Fewer than nine pairs throws
		// ArrayIndexOutOfBoundsException.
		String[] orders = orderInfo.split(",");
		
		String[] temp0 = orders[0].split(":");
		order.setOid(temp0.length>1?temp0[1]:"");
		
		String[] temp1 = orders[1].split(":");
		order.setCreatTime(temp1.length>1?temp1[1]:"");
		
		String[] temp2 = orders[2].split(":");
		order.setUserName(temp2.length>1?temp2[1]:"");
		
		String[] temp3 = orders[3].split(":");
		order.setRole(temp3.length>1?temp3[1]:"");
		
		String[] temp4 = orders[4].split(":");
		order.setGame(temp4.length>1?temp4[1]:"");
		
		String[] temp5 = orders[5].split(":");
		order.setServer(temp5.length>1?temp5[1]:"");
		
		String[] temp6 = orders[6].split(":");
		order.setCurrency(temp6.length>1?temp6[1]:"");
		
		String[] temp7 = orders[7].split(":");
		order.setAmount(temp7.length>1?temp7[1]:"");
		String[] temp8 = orders[8].split(":");
		order.setGlod(temp8.length>1?temp8[1]:"");
		
		return orders;
	}

	/**
	 * 构造对象
	 * 
	 * @param result
	 * @return
	 */
	public BillingResult parseResult(String result) {
		// All parsing of the result text happens in the BillingResult constructor.
		return new BillingResult(result);
	}
	
	//银联充值接口
	public String payByYinLian(Context context,int payment,int amount,String info) {
		// Delegates to payment with payment type 0 and an empty card number and password.
		String str = payment(context, payment, 0, amount, "", "",info);
		return str;
	}
	
	//财付通充值接口
	public String payByCaiFuTong(Context context,int payment,int paymentType,int amount,String card,String pw,String info) {
		// Passes every card field straight through to payment.
		String str = payment(context, payment, paymentType, amount, card, pw,info);
		return str;
	}
	
	/**
	 * 支付接口
	 * 
	 * @param context  上下文
	 * @param payment:支付方式
	 * @param payment_type:支付类型
	 * @param amount:支付金额 
	 * @param card_id:卡序列号
	 * @param card_pwd:卡密码
	 * @param info:备注信息
	 * @return
	 */
	public String payment(Context context, int payment, int payment_type,
			int amount, String card_id, String card_pwd,String info) {
		// Posts a deposit request to the "deposit_url" path, taking server, role and role id from
		// the user stored by UserDeclare. Returns the response text, or null if anything before
		// the read throws.
		String str = null;
		try {
			InputStream is = null;
			HashMap<String, Object> params = new HashMap<String, Object>();
			WebUtil webUtil = new WebUtil();
			String hosStr = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
			Properties prop = webUtil.getProperties(context);
			String billingUrl = hosStr + prop.getProperty("deposit_url");

			params.putAll(UserManager.addCommon(context));
			params.put("username", UserManager.getCurrentName(context));
			params.put("payment", payment);
			params.put("payment_type", payment_type);
			params.put("amount", amount);
			params.put("server", UserDeclare.getUser(context).getServerid());
			params.put("role", UserDeclare.getUser(context).getRolename());
			params.put("roleid", UserDeclare.getUser(context).getRoleid());
			// Amount, card id and password are joined with "@": 100, "A1", "p" gives "100@A1@p".
			params.put("card_info", amount+"@"+card_id+"@"+card_pwd);
			params.put("info", info);
			params.put("package_name", context.getPackageName());
			params.put("sign", Signature.parse(context, params));
			is = HttpUtils.postByHttpClient(context, "deposit_url",billingUrl, params);
			str = StreamUtils.read(is);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 支付接口
	 * 
	 * @param context  上下文
	 * @param payment:支付方式
	 * @param amount:支付金额 
	 * @param info:备注信息（可为空）
	 * @param server
	 * @param role
	 * @param roleid
	 * 
	 * @return
	 */
	public String payModle(Context context, int payment, int amount,String info,
			String server, String role, String roleid) {
		// Sends payment type 0 and empty card fields, so an amount of 6 produces card_info "6@@".
		String str = simplePay(context, payment, 0, amount, "", "",info, server, role, roleid);
		return str;
	}

	/**
	 * 支付接口
	 * 
	 * @param context
	 * @param payment
	 *            :支付方式
	 * @param payment_type
	 *            :支付类型
	 * @param amount
	 *            :支付金额 
	 * @param card_id
	 *            :卡序列号
	 * @param card_pwd
	 *            :卡密码
	 * @param info
	 *            :备注信息（可为空）
	 * 
	 * @return
	 */
	public String simplePay(Context context, int payment, int payment_type,
			int amount, String card_id, String card_pwd,String info,
			String server, String role, String roleid) {
		// Builds the same deposit request as payment, but server, role and role id come from the
		// caller instead of the stored user. Before posting, every field is logged. Returns the
		// response text, or null on any exception.
		String str = null;
		try {
			InputStream is = null;
			HashMap<String, Object> params = new HashMap<String, Object>();
			WebUtil webUtil = new WebUtil();
			Properties prop = webUtil.getProperties(context);
			String hosStr = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
			String billingUrl = hosStr + prop.getProperty("deposit_url");

			params.putAll(UserManager.addCommon(context));
			params.put("username", UserManager.getCurrentName(context));
			params.put("payment", payment);
			params.put("payment_type", payment_type);
			params.put("amount", amount);
			params.put("server", server);
			params.put("role", role);
			params.put("roleid", roleid);
			params.put("card_info", amount+"@"+card_id+"@"+card_pwd);
			// A null info is replaced by "" so neither the signature nor the post carries null.
			if (info==null) {
				params.put("info", "");
			}else {
				params.put("info", info);
			}
			params.put("package_name", context.getPackageName());
			params.put("sign", Signature.parse(context, params));

			Set<Map.Entry<String, Object>> set = params.entrySet();
			Iterator<Map.Entry<String, Object>> iter = set.iterator();
			System.out.println("=================================================================");
			while(iter.hasNext()){
				Map.Entry<String, Object> entry  = (Map.Entry<String, Object>)iter.next();//entry.getKey()是键名，entry.getValue()是键值
				Object key = entry.getKey();
				// 卡信息含卡密码，不输出到日志
				Object val = "card_info".equals(key) ? "***" : entry.getValue();
				LogUtil.log(key + " : " + val + "   ");;
			}
			System.out.println("=================================================================");
			is = HttpUtils.postByHttpClient(context, "deposit_url",billingUrl, params);
			str = StreamUtils.read(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Checks in order that the logged-in user has a server id, a role id and a role name. It shows
	 * a long toast and returns at the first one that is null or empty. Nothing happens when no
	 * user is logged in.
	 */
	public static void pay(Activity activity,String info,String originalMoney) {
		if (UserDeclare.isLogin(activity)) {
			ArrayList<String> skuLists = new ArrayList<String>();
			String serverid = UserDeclare.getUser(activity).getServerid();
			if (serverid==null || serverid.equals("")) {
				Toast.makeText(activity, "缺少ServerId", Toast.LENGTH_LONG).show();
				return;
			}
			String roleid = UserDeclare.getUser(activity).getRoleid();
			if (roleid==null || roleid.equals("")) {
				Toast.makeText(activity, "缺少RoleId", Toast.LENGTH_LONG).show();
				return;
			}
			String role = UserDeclare.getUser(activity).getRolename();
			if (role==null || role.equals("")) {
				Toast.makeText(activity, "缺少角色名称", Toast.LENGTH_LONG).show();
				return;
			}
			skuLists.add(info);
		
		}
	}
	
	//google商店接口
		public static String submitGoogleOrder(Context context,String signtrue,String signtrue_data,String order_id){
			// Posts a store purchase's signature and signed data, with the order id sent under
			// "order_data", to the "submit_google_order_url" path. The request is signed like the
			// other requests. Returns the response text, or "" if an exception occurs.
			String result = "";
			InputStream is = null;
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				WebUtil webUtil = new WebUtil();
				Properties prop = webUtil.getProperties(context);
				String hosStr = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
				String billingUrl = hosStr + prop.getProperty("submit_google_order_url");

				params.putAll(UserManager.addCommon(context));
				params.put("username", UserManager.getCurrentName(context));
				params.put("signtrue", signtrue);
				params.put("signtrue_data", signtrue_data);
				params.put("order_data", order_id);
				params.put("sign", Signature.parse(context, params));
				
				is = HttpUtils.postByHttpClient(context, "submit_google_order_url", billingUrl, params);
				result = StreamUtils.read(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
}
