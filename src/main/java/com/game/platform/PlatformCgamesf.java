/*
 * Bridges Cocos2d-x Lua scripts and the SFPlatform SDK through static state: the current activity
 * and one registered Lua callback handle. Lua-facing methods such as login and pay run on the UI
 * thread, register the handle they are given and call the SDK; the SDK answers through the event
 * handler installed by initPlatform, which passes a result string to recallLua, and that queues
 * one call to the handle on the GL thread. javaCallLuaFunc instead calls a Lua global by name.
 * initPlatform must run before any method that uses the activity.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import net.sifuba.sdk.api.IEventHandler;
import net.sifuba.sdk.api.IExitGameListener;
import net.sifuba.sdk.api.PayParams;
import net.sifuba.sdk.api.SDKConfig;
import net.sifuba.sdk.api.SFPlatform;
import net.sifuba.sdk.api.UserInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformCgamesf {
	private static final String TAG="JNI_GameSdk";
	private static Activity _gameActivity = null;
	/**
	 * Handle of the Lua function waiting for the next SDK result; 0 means none is registered.
	 */
	private static int _luaFunc=0;
	public static void setLuaFunc(int luaFunc)
	{
		Log.e(TAG, "setLuaFunc calling...luaFunc="+luaFunc);
		// A handle is freed only when a different one replaces it: with 5 held, setLuaFunc(7)
		// releases 5, while setLuaFunc(5) keeps it, since freeing it would drop the function still
		// in use.
		if(_luaFunc>0&&_luaFunc!=luaFunc)
		{
			Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunc);
		}	
		_luaFunc=luaFunc;
		
	}
	public static void recallLua(final String data)
	{
		// data may carry the login token, so it is not logged
		Log.e(TAG, "recallLua calling...luaFunc="+_luaFunc);
		if(_luaFunc>=1)
		{
			// The handle is taken and reset when the result is queued, so a second result before
			// re-registration is dropped, and a new registration neither gets nor frees this one.
			final int luaFunc=_luaFunc;
			_luaFunc=0;
			// The Lua call and the release of its handle are queued to the GL renderer thread
			// rather than run on the caller's thread.
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					try {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, e.getMessage(), e);
					}
	
				}
			});
		}

	}

	public static void javaCallLuaFunc(final String luaFunctionName,final String value)
	{
		// Needs no registered handle, so it can be called any number of times; the name and value
		// are passed through as given.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName="+luaFunctionName
							+";value="+value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
	}
	/**
	 * Builds and shows a dialog, so it must be called on the UI thread; setCancelable(false)
	 * leaves the button as the only way out, and it asks Lua to switch account through the global
	 * switchAccount.
	 */
	public static void changeAccountTip()
    {
        AlertDialog.Builder ab=new AlertDialog.Builder(_gameActivity);
        ab.setMessage("请重新登录游戏！");
        ab.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            	javaCallLuaFunc("switchAccount", "");
            }
        });
        ab.setCancelable(false);
        ab.show();
    }
	public static void destroyGame() {
        _gameActivity.finish();
        System.exit(0);
    }
	public static Activity getGameActivity() {
		return _gameActivity;
	}

	/**
	 * The activity is stored before the SDK starts, since the event handler and every later call
	 * use it; any exception during setup is logged and swallowed, so the game keeps running even
	 * if the SDK fails.
	 */
	public static void initPlatform(Activity gameActivity) {
		_gameActivity = gameActivity;
		try { 
			SFPlatform.onCreate(); 
			SDKConfig sdkConfig = new SDKConfig();
			
			sdkConfig.setAppId(PlatformConfig.appid);
	        sdkConfig.setAppKey(PlatformConfig.appKey);
	         
	        sdkConfig.setOrientation(1);  //设置渠道SDK显示方向
	          
	        boolean result = SFPlatform.init(_gameActivity, sdkConfig, new IEventHandler() {
	            @Override
	            public void handleEvent(int eventType, Bundle extra) { 
	                switch (eventType) {
	                    // Event 1 carries a UserInfo; for user id 42 and token t it hands
	                    // "success|42|t" to the handle registered by login or switchAccount.
	                    case 1: // 登录成功
	                        UserInfo user = (UserInfo) extra.getSerializable("key_user");//获得用户对象 
	                        Log.d(TAG, "登录成功. userid=" + user.getUserId());
	                        
	                        String uid=user.getUserId();
	                        String token=user.getToken();
	                        
	                        recallLua("success|"+uid+"|"+token);
	                        break;
	                    case 2: // 登录失败
	                        Log.d(TAG, "登录失败"); 
	                        recallLua("fail");
	                        break;
	                    case 3: // 支付成功
	                        String orderId = extra.getString("key_out_order_id"); // 得到订单ID
	                        Log.d(TAG,"支付成功，orderid=" + orderId); 
	                         
	                        // Payment events reply with a bare success or fail; the order id is
	                        // only logged.
	                        recallLua("success");
	                        break;
	                    case 4: // 支付失败 
	                        Log.d(TAG,"支付失败"); 
	                        recallLua("fail");
	                        break;
	                    case 5: // 返回游戏主界面
	                        Log.d(TAG,"返回游戏主界面"); 
	                        break;
	                    case 6:  // 切换账号
	                        Log.d(TAG,"账号切换"); 
	                        // Goes to the Lua global rather than the registered handle, so it
	                        // works even when no handle is waiting.
	                        javaCallLuaFunc("switchAccount", "");
	                        break;
	                    case 7: // 重启游戏 
	                        Log.d(TAG,"重启游戏"); 
	                        break;
	                    default:
	                        break;
	                }
	            }
	        });

	        Log.d(TAG,"sdk init=" + result);  
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}

	}
	public static void setCurrentActivity(Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}
	/**
	 * The outcome arrives later as event 1 or 2 of the initPlatform handler, which calls the
	 * handle registered here.
	 */
	public static void login(final int luaFunc) {
		Log.e(TAG, "login calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					setLuaFunc(luaFunc);
					SFPlatform.login(_gameActivity);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
			
	}
	/**
	 * Same steps as login: a fresh SDK login is how the account is switched, with the outcome
	 * arriving as event 1 or 2.
	 */
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					setLuaFunc(luaFunc);
					
					SFPlatform.login(_gameActivity);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
			
	}
	/**
	 * Only registers the handle and makes no SDK call, so the handle stays until a later
	 * setLuaFunc replaces it or an SDK result consumes it.
	 */
	public static void logout(final int luaFunc) {
		Log.e(TAG, "logout calling...luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					setLuaFunc(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
			
	}
	/**
	 * The outcome arrives as event 3 or 4 and reaches the handle registered here.
	 */
	public static void pay(final int luaFunc,final String orderId, final int money, final String productName, final int productCount ,final String productId,final String payInfo,final String uid,final String uname ,final String ulv,final String serverIndex,final String serverName,
			final String payurl,final int ug,final String ext) {
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);
					PayParams payParams = new PayParams();
		            payParams.setPrice(money);
		            payParams.setOrderId(orderId);
		            payParams.setRoleId(uid);
		            payParams.setRoleName(uname);
		            payParams.setServerId(serverIndex);
		            SFPlatform.pay(_gameActivity, payParams);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
	}
	public static void exitGame(final int luaFunc) {
		Log.e(TAG, "c calling...");
		Log.e(TAG, "luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					
					Bundle data = new Bundle();
					
			        SFPlatform.exit(_gameActivity, data,new IExitGameListener() { 
			            @Override
			            public void onExit(int state) { 
							// Only state 2 ends the game: the SDK is released and the process
							// exits; any other state leaves the game running.
							if (state == 2) { // 退出游戏
								Log.d(TAG, "退出游戏.");
								SFPlatform.release();
								destroyGame();
							} 
			            }
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
	}
	public static void submitUserLoginInfo(final String _action,final int uid,final String uname ,final int ulv,final String serverIndex,final String serverName,final int ug,final int vip,final String clubName) {
		Log.e(TAG, "submitUserLoginInfo calling...");
		Log.e(TAG, "uid="+uid+"uname="+uname+"ulv="+ulv+"serverIndex="+serverIndex+"serverName="+serverName); 
		try {	 
			Bundle extra = new Bundle();
			extra.putString("roleName", uname);
	        extra.putInt("roleLevel", ulv);
	        // Runs on the caller's thread; a serverIndex that is not a decimal integer makes
	        // parseInt throw, so the event is not sent and the error is only logged.
	        extra.putInt("serverId", Integer.parseInt(serverIndex));
	         
	        SFPlatform.onGameEvent(1, extra);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		} 
	}
	public static void userCenter(final int luaFunc){
		Log.e(TAG, "userCenter calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "userCenter run calling...");
					setLuaFunc(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
	}
	/**
	 * The host activity calls these from its matching lifecycle callbacks; each forwards straight
	 * to SFPlatform.
	 */
	public static void onStart() {
	    SFPlatform.onStart();	 
	}
	public static void onRestart() {
	    SFPlatform.onRestart();  
	}
	public static void onResume() { 
	    SFPlatform.onResume();  
	}
	public static void onPause() { 
	    SFPlatform.onPause();  
	} 
	public static void onBackPressed() {
	    SFPlatform.onBackPressed();  
	}
	public static void onNewIntent(Intent intent) {
	    SFPlatform.onNewIntent(intent);  
	}
	public static void onStop() {
	    SFPlatform.onStop();  
	} 
	public static void onDestroy() {
	    SFPlatform.onDestroy();  
	} 
	public static void onActivityResult(int  requestCode, int resultCode, Intent data) {
	    SFPlatform.onActivityResult( requestCode,  resultCode,  data);  
	}
	
	

}
