/*
 * Static helpers that each make one blocking HTTP request through Apache HttpClient and return the
 * response body as a String. GET helpers append a path and raw query text to ConfigInc.api(). POST
 * helpers send UTF-8 form bodies either to ConfigInc.api() paths or to Outrange actions under
 * ConfigInc.admin(), and each Outrange form carries a fixed bran_id and the caller's signid. No
 * state is shared between calls: each method builds its own DefaultHttpClient and shuts its
 * connection manager down after reading the reply. Exceptions thrown by the request are caught and
 * yield null, and all but HttpPOSTShow also return null for any status other than 200.
 */
package app.zenmelia.apk.control;

import android.util.Log;

import app.zenmelia.apk.controls.ConfigInc;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The deprecation warning is suppressed because DefaultHttpClient and the other org.apache.http
 * client classes are deprecated on Android.
 */
@SuppressWarnings({"deprecation", "unused"})
public class HttpGetPost {
	// Sends ps and w as the t and w query parameters of a fixed script under ConfigInc.api(); for
	// example, ps "3" and w "720" give "...?t=3&w=720". The values are not escaped, so they must
	// already be URL-safe. HttpGet is built before the try block, so a malformed URI throws out to
	// the caller instead of returning null.
	public static String bannerByHttpGet(String ps,String w) {
		String getHTTPAddress = ConfigInc.api() + "index_395de1b095db.php?t="+ps+"&w="+w;
		String getJson = null;
		HttpClient mClient = new DefaultHttpClient();
		HttpGet mHttpGet = new HttpGet(getHTTPAddress);
		try {
			HttpResponse mResponse = mClient.execute(mHttpGet);
			// Only a 200 reply is read; any other status leaves getJson null. The body is decoded
			// with the charset named in the response, or the library default if none is named.
			if (mResponse.getStatusLine().getStatusCode() == 200) {
				getJson = EntityUtils.toString(mResponse.getEntity());
			}
		} catch (Exception e) {
		}
		// This sits after the try, so connections are released whether the request succeeded, got
		// a non-200 status or threw.
		mClient.getConnectionManager().shutdown();
		return getJson;
	}

	// Get请求,返回文本内容,用来显示
	public static String HttpGetShow(String value) {
		// Unlike the other GET helpers, value is the complete URL rather than a path under
		// ConfigInc.api(). The reply falls back to UTF-8 when the response declares no charset.
		String getHTTPAddress = value;
		String getJson = null;
		HttpClient mClient = new DefaultHttpClient();
		Log.e("地址","请求GET:"+getHTTPAddress);
		HttpGet mHttpGet = new HttpGet(getHTTPAddress);
		try {
			HttpResponse mResponse = mClient.execute(mHttpGet);
			if (mResponse.getStatusLine().getStatusCode() == 200) {
				getJson = EntityUtils
						.toString(mResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
		}
		mClient.getConnectionManager().shutdown();
		return getJson;
	}

	// Posts params as a UTF-8 url-encoded form to the full URL httpUrl. The body is returned
	// whatever the status code, so a non-200 reply's text comes back too. Only an exception, which
	// is printed, yields null.
	public static  String  HttpPOSTShow(final String httpUrl,List<NameValuePair> params){
		String result = null;
		Log.e("地址","请求POST:"+httpUrl);
		try {
			HttpEntity requestHttpEntity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpPost httpPost = new HttpPost(httpUrl);
			httpPost.setEntity(requestHttpEntity);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
			result = EntityUtils.toString(response.getEntity(), "UTF-8");
			httpClient.getConnectionManager().shutdown();
		} catch ( Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// Get请求/ok显示数据
	public static String coByHttpGet(String meth,String par) {
		// meth is a script path under ConfigInc.api() and par is the raw query string without the
		// leading '?'. For example, meth "list.php" and par "p=1&n=20" request
		// ".../list.php?p=1&n=20"; par must already be URL-encoded.
		String getHTTPAddress = ConfigInc.api() + meth +"?" + par;
		String getJson = null;
		HttpClient mClient = new DefaultHttpClient();
		Log.e("内容", "请求OK！"+getHTTPAddress);
		HttpGet mHttpGet = new HttpGet(getHTTPAddress);
		try {
			HttpResponse mResponse = mClient.execute(mHttpGet);
			if (mResponse.getStatusLine().getStatusCode() == 200) {
				getJson = EntityUtils.toString(mResponse.getEntity());
			}
		} catch (Exception e) {
			// The exception is logged and swallowed, so the caller sees only the null result.
			Log.e("内容", "异常了你要怎么去处理好？" + e);
		}
		mClient.getConnectionManager().shutdown();
		return getJson;
	}
/*********************************点赞*************************************/
	public static String praiseByHttpGet(String ps,String x,String d,String we,String user_id) {
		// The five arguments map to the query keys t, x, d, we and u, with user_id going to u. As
		// in the other GET helpers, none of them is escaped.
		String getHTTPAddress = ConfigInc.api() + "praise.php?t="+ps+"&x="+x+"&d="+d+"&we="+we+"&u="+user_id;
		String getJson = null;
		HttpClient mClient = new DefaultHttpClient();
		Log.e("内容", "请求OK！"+getHTTPAddress);
		HttpGet mHttpGet = new HttpGet(getHTTPAddress);
		try {
			HttpResponse mResponse = mClient.execute(mHttpGet);
			if (mResponse.getStatusLine().getStatusCode() == 200) {
				getJson = EntityUtils.toString(mResponse.getEntity());
			}
		} catch (Exception e) {
			Log.e("内容", "异常了你要怎么去处理好？" + e);
		}
		mClient.getConnectionManager().shutdown();
		return getJson;
	}

	public static String ptypeByHttpGet(String meth) {
		// meth holds the whole request target after ConfigInc.api(), including any query string;
		// for example, "type.php?id=4" is requested as is.
		String getHTTPAddress = ConfigInc.api() + meth ;
		String getJson = null;
		HttpClient mClient = new DefaultHttpClient();
		Log.e("内容", "请求OK！"+getHTTPAddress);
		HttpGet mHttpGet = new HttpGet(getHTTPAddress);
		try {
			HttpResponse mResponse = mClient.execute(mHttpGet);
			if (mResponse.getStatusLine().getStatusCode() == 200) {
				getJson = EntityUtils.toString(mResponse.getEntity());
				// A successful body is logged in full at error level.
				Log.e("内容", getJson);
			}
		} catch (Exception e) {
			Log.e("内容", "异常了你要怎么去处理好？" + e);
		}
		mClient.getConnectionManager().shutdown();
		return getJson;
	}

	  // Posts to ConfigInc.api() + meth with a one-field form whose t value is always null,
	  // because lltid is a null constant. It returns the UTF-8 body on a 200 reply, and null
	  // otherwise.
	  public static String ptypeByHttpPost(String meth){
		  final String lltid = null;
		  String targetUrl = ConfigInc.api() + meth;
		  Log.e("地址",  ""+targetUrl);
	      String result = null;   
	      try{   
	          HttpPost httpPost = new HttpPost(targetUrl);    
	          List<NameValuePair> params = new ArrayList<NameValuePair>();  
	          params.add(new BasicNameValuePair("t", lltid));  
	          HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");  
	          httpPost.setEntity(entity);
	          HttpClient httpClient = new DefaultHttpClient();
	          HttpResponse httpResp = httpClient.execute(httpPost); 
	         if(httpResp.getStatusLine().getStatusCode() == 200){  
	              result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");  
	         }   
	         httpClient.getConnectionManager().shutdown();
	      }catch(Exception e){   
	      }   return result; 	
	  }
//详情
	public static String contentByHttpPost(String meth){
		// Same as ptypeByHttpPost but with an empty form, so any parameters reach the server only
		// through meth's query string.
		String targetUrl = ConfigInc.api() + meth;
		Log.e("地址",  ""+targetUrl);
		String result = null;
		try{
			HttpPost httpPost = new HttpPost(targetUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResp = httpClient.execute(httpPost);
			if(httpResp.getStatusLine().getStatusCode() == 200){
				result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
			}
			httpClient.getConnectionManager().shutdown();
		}catch(Exception e){
		}   return result;
	}

	// Posts the fixed bran_id and the given signid to the getmsg action of the admin Outrange
	// controller. It returns the UTF-8 body on a 200 reply, and null otherwise; the outcome and
	// the whole body are logged at info level.
	public static  String getmsg(String signid) {

	      final String httpUrl = ConfigInc.admin() + "index.php/Outrange/getmsg";
	      String result = null;
	      try{   
	          HttpPost httpPost = new HttpPost(httpUrl);    
	          List<NameValuePair> params = new ArrayList<NameValuePair>();  
	          // This bran_id constant is identical in every Outrange request in this class.
	          params.add(new BasicNameValuePair("bran_id", "https://www.apiserver.example/api/"));
	          params.add(new BasicNameValuePair("signid",signid));  
	          HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");  
	          httpPost.setEntity(entity);
	          HttpClient httpClient = new DefaultHttpClient();
	          HttpResponse httpResp = httpClient.execute(httpPost);
	          if(httpResp.getStatusLine().getStatusCode() == 200){
	             result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
	             Log.i("内容", "HttpPost方式请求成功，返回数据如下：");
	             Log.i("内容", result);
	           }else{   
	             Log.i("内容", "HttpPost方式请求失败");
	          }   
	          httpClient.getConnectionManager().shutdown();
	      }catch(Exception e){
			  Log.e("内容", "异常了你要怎么去处理好？" + e);
	      }
	      return result;
	  }

	
	// Same request shape as getmsg, but aimed at the get_ver_num action.
	public static  String get_ver_num(String signid) {

	      final String httpUrl = ConfigInc.admin() + "index.php/Outrange/get_ver_num";
	      String result = null;
	      try{   
	          HttpPost httpPost = new HttpPost(httpUrl);    
	          List<NameValuePair> params = new ArrayList<NameValuePair>();    
	          params.add(new BasicNameValuePair("bran_id", "https://www.apiserver.example/api/"));
	            	     params.add(new BasicNameValuePair("signid",signid));  
	          HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8"); 
	          httpPost.setEntity(entity);   
	          HttpClient httpClient = new DefaultHttpClient();
	          HttpResponse httpResp = httpClient.execute(httpPost);  
	                                     
	          if(httpResp.getStatusLine().getStatusCode() == 200){    
	             result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
	             Log.i("内容", "HttpPost方式请求成功，返回数据如下：");
	             Log.i("内容", result);    
	           }else{    
	             Log.i("内容", "HttpPost方式请求失败");
	          }   
	          httpClient.getConnectionManager().shutdown();
	      }catch(Exception e){
			  Log.e("内容", "异常了你要怎么去处理好？" + e);
	      }
	      return result;
	  }
	
	  // Posts to the same getmsg action as getmsg and requestByHttpPost, but adds ver_num after
	  // signid, so the form has three fields instead of two.
	  public static  String check_new(String signid,String verNum) {

	      final String httpUrl = ConfigInc.admin() + "index.php/Outrange/getmsg";
	      String result = null;
	      try{   
	          HttpPost httpPost = new HttpPost(httpUrl);    
	          List<NameValuePair> params = new ArrayList<NameValuePair>();    
	          params.add(new BasicNameValuePair("bran_id", "https://www.apiserver.example/api/"));
	   	      params.add(new BasicNameValuePair("signid",signid));  
	          params.add(new BasicNameValuePair("ver_num",verNum));  
       
	          HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8"); 
	          httpPost.setEntity(entity);   
	          HttpClient httpClient = new DefaultHttpClient();
	          HttpResponse httpResp = httpClient.execute(httpPost);  
	                                     
	          if(httpResp.getStatusLine().getStatusCode() == 200){    
	             result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
	             Log.i("内容", "HttpPost方式请求成功，返回数据如下：");
	             Log.i("内容", result);    
	           }else{    
	             Log.i("内容", "HttpPost方式请求失败");
	          }   
	          httpClient.getConnectionManager().shutdown();
	      }catch(Exception e){
			  Log.e("内容", "异常了你要怎么去处理好？" + e);
	      }
	      return result;
	  }

	  // Sends act fixed to register plus the caller's details. name is sent twice, as both name
	  // and company, followed by area, tel, the fixed bran_id and signid.
	  public static  String Postadd(String name,String area,String tel,String signid) {

	      final String httpUrl = ConfigInc.admin() + "index.php/Outrange/add";
	      String result = null;
	      try{
	          HttpPost httpPost = new HttpPost(httpUrl);    
	          List<NameValuePair> params = new ArrayList<NameValuePair>();    
	          params.add(new BasicNameValuePair("act", "register"));
	       	  params.add(new BasicNameValuePair("name",name));
	          params.add(new BasicNameValuePair("company",name));
	          params.add(new BasicNameValuePair("area", area));
	          params.add(new BasicNameValuePair("tel", tel));
	          params.add(new BasicNameValuePair("bran_id", "https://www.apiserver.example/api/"));
	          params.add(new BasicNameValuePair("signid", signid));

	          HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8"); 
	          httpPost.setEntity(entity);   
	          HttpClient httpClient = new DefaultHttpClient();
	          HttpResponse httpResp = httpClient.execute(httpPost);  
	                                     
	          if(httpResp.getStatusLine().getStatusCode() == 200){    
	             result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
	             Log.i("内容", "HttpPost方式请求成功，返回数据如下：");
	             Log.i("内容", result);    
	           }else{    
	             Log.i("内容", "HttpPost方式请求失败");
	          }   
	          httpClient.getConnectionManager().shutdown();
	      }catch(Exception e){   
			  Log.e("内容", "异常了你要怎么去处理好？" + e);
	      }
	      return result;
	  }

	 // Builds exactly the same request as getmsg, to the same action with the same two fields;
	 // only the method name differs.
	 public static  String requestByHttpPost(String signid) {

	      final String httpUrl = ConfigInc.admin() + "index.php/Outrange/getmsg";
	      String result = null;
	      try{   
	          HttpPost httpPost = new HttpPost(httpUrl);    
	          List<NameValuePair> params = new ArrayList<NameValuePair>();    
	          params.add(new BasicNameValuePair("bran_id", "https://www.apiserver.example/api/"));
	          params.add(new BasicNameValuePair("signid",signid));   
	                                	
	          HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8"); 
	          httpPost.setEntity(entity);   
	          HttpClient httpClient = new DefaultHttpClient();
	          HttpResponse httpResp = httpClient.execute(httpPost);  
	                                     
	          if(httpResp.getStatusLine().getStatusCode() == 200){    
	             result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
	             Log.i("内容", "HttpPost方式请求成功，返回数据如下：");
	             Log.i("内容", result);    
	           }else{    
	             Log.i("内容", "HttpPost方式请求失败");
	          }   
	          httpClient.getConnectionManager().shutdown();
	      }catch(Exception e){   
			  Log.e("内容", "异常了你要怎么去处理好？" + e);
	      }
	      return result;
	  }
}
