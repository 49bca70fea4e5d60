/*
 * Hosts the Cocos2d-x game and bridges its native code to QuickSDK: login results and payment
 * successes go to native methods, while role updates and pay requests are built into SDK objects
 * on the UI thread. Every lifecycle callback is forwarded to the SDK, and the notifiers registered
 * in initQkNotifiers receive the SDK's results. A static instance lets NotificationService reach a
 * context and the NotificationManager. A Home press calls into native code and marks notifications
 * as sent; alarms set by sendNotification are kept in a list so the next resume or destroy can
 * cancel them.
 */
package com.welnotor.ldsg;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class msanguo extends Cocos2dxActivity {
	/**
	 * Set in onCreate and never cleared, so getInstance returns null only before the first
	 * onCreate; NotificationService depends on that null check.
	 */
	private static msanguo sInstance; 
	/**
	 * Action carried by every alarm broadcast built from msIntent.
	 */
	private final String MS_ACTION = "android.intent.action.START_MY_APP";
	/**
	 * Launch intent returned by the getIntent override, built in onCreate so a tapped notification
	 * reopens the activity as a launcher start.
	 */
	private Intent intent = null;
	private NotificationManager mNotificationManager = null;
	private Intent msIntent = null;
	private AlarmManager mAlarmManager = null;
	private HomeWatcher mHomeWatcher = null;
	/**
	 * True between a Home press and the next onResume; tells onResume it must cancel alarms and
	 * notifications and watch Home again.
	 */
	private boolean sendNotifications = false;
	/**
	 * Every PendingIntent handed to AlarmManager, kept so onResume and onDestroy can cancel each
	 * one; scheduling the same id twice adds two entries for one alarm.
	 */
	private ArrayList<PendingIntent> intentArr = null;
	/**
	 * Last UID and token from a successful login; only the login notifier writes them.
	 */
	String lastUid = "";
	String lastToken = "";
	static { 
		// Loads the native library when the class initializes, before any native method below can
		// be called.
		System.loadLibrary("cocos2dcpp");
	} 
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = new Intent(this, msanguo.class);
	    intent.setAction("android.intent.action.MAIN");
	    intent.addCategory("android.intent.category.LAUNCHER");
		msIntent = new Intent(MS_ACTION);
		intentArr = new ArrayList<PendingIntent>();
		// Published here so NotificationService and other static callers see this activity once
		// onCreate has run.
		sInstance = this;
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
		mAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// A Home press calls sendMsg, which stops the watch until onResume restarts it, so one
		// trip to the background triggers it once.
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			
			@Override
			public void onHomePressed() {
				System.out.println("onHomePressed" );
				sendMsg();
				
			}
			
			@Override
			public void onHomeLongPressed() {
				System.out.println("onHomeLongPressed" );
				
			}
		});
		mHomeWatcher.startWatch();	
		// The device identifier reaches native code synchronously, before SDK init.
		sendDeviceId();
		
		// onCreate already runs on the UI thread, so this runs at once; notifiers are registered
		// before init so the init result reaches the InitNotifier.
		runOnUiThread(new Runnable() {

			public void run() {
				System.out.println("oncreate UI主线程runing...................");
				// isLandscape is set by its field initializer when the object is built, so it
				// already holds true here although it is declared below.
				QuickSDK.getInstance().setIsLandScape(isLandscape);
				initQkNotifiers();
				Sdk.getInstance().init(msanguo.this);
				Sdk.getInstance().onCreate(msanguo.this);
			}
		});
		
	}
 	boolean isLandscape=true;
	//登陆
    public  void SDKLogin() {
        runOnUiThread(new Runnable() {

			public void run() {
				System.out.println("login UI主线程runing...................");
				 // If init has not succeeded yet, the request is remembered and
				 // InitNotifier.onSuccess performs the login instead.
				 if (initYes) {
					 User.getInstance().login(msanguo.this);
		        }else {
		        	needSdkInitLogin = true;
				}
			}
		});

       
    }
	/**
	 * initYes is set once by the init callback; needSdkInitLogin records a login asked for before
	 * that and is never reset.
	 */
	boolean initYes=false;
	boolean needSdkInitLogin=false;
	/**
	 * Builds the role and order for a payment on the UI thread; numeric role fields become
	 * strings, while goodNum and rmb go to the order unchanged.
	 */
	private void SdkPay(final int serverId, final String serverName,
					final String userName,final String uid,
					final int lv,final int vip,final int cash,
					final String legionName,final String orderId,
					final String goodName,final int goodNum,
					final int rmb,final String goodId) {
		runOnUiThread(new Runnable() {

			public void run() {
				System.out.println("pay UI主线程runing...................");
				GameRoleInfo gameRoleInfo = new GameRoleInfo();
				gameRoleInfo.setServerID(Integer.toString(serverId));
				gameRoleInfo.setServerName(serverName);
				gameRoleInfo.setGameRoleName(userName);
				gameRoleInfo.setGameRoleID(uid);
				gameRoleInfo.setGameUserLevel(Integer.toString(lv));
				gameRoleInfo.setVipLevel(Integer.toString(vip));
				gameRoleInfo.setGameBalance(Integer.toString(cash));
				gameRoleInfo.setPartyName(legionName);

				OrderInfo orderInfo = new OrderInfo();
				orderInfo.setCpOrderID(orderId);
				orderInfo.setGoodsName(goodName);
				orderInfo.setCount(goodNum);
				orderInfo.setAmount(rmb);
				orderInfo.setGoodsID(goodId);
				orderInfo.setExtrasParams(Integer.toString(serverId));
				//			setExtrasParams:透传参数，SDK充值成功通知时此参数原样返回
				
				Payment.getInstance().pay(msanguo.this, orderInfo, gameRoleInfo);
			}
		});
	}
	 /**
	  * Picks a device identifier: the telephony device id, else the Wi-Fi MAC address, else an
	  * empty string, so native code always gets a non-null value.
	  */
	 private void sendDeviceId() {
			String macAddress = "";
		      TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE); 
	        String deviceId = tm.getDeviceId();
	        if (deviceId == null || deviceId.length() == 0) {
	                                 WifiManager wifi = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);
	                                 WifiInfo info = wifi.getConnectionInfo();
	                                 macAddress = info.getMacAddress();
	                                 if (macAddress == null || macAddress.length() == 0) {
	                                         deviceId = "";
	                                 } else {
	                                         deviceId = macAddress;
	                                 }
	        }
	        nativeSetDeviceId(deviceId);
	     }
//	 动态链接的方法 
	 public void openUrl(String url) {
			// Opens the url in whichever app handles ACTION_VIEW for it; with no such app,
			// startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse(url);   
			Intent it = new Intent(Intent.ACTION_VIEW, uri);   
			startActivity(it);	
			 
		}
//	 动态链接的方法
	 private void sendMsg() { 
		 System.out.println("send msg and stop watch");
		 // Set before the native call, so the next onResume cancels whatever alarms are scheduled
		 // from here on.
		 sendNotifications = true;
		 nativeSendNotification();
		 // With the watch stopped, further Home presses do nothing until onResume restarts it.
		 mHomeWatcher.stopWatch();
	 }
	 public void sendNotification(int id,int utcTime,String title,String content) {
		 // utcTime is in seconds; multiplying by the long 1000L avoids int overflow, e.g.
		 // 2000000000 s becomes 2000000000000 ms.
		 long sendTime = utcTime * 1000L;
		 
		 // Times already past are skipped so no alarm fires at once; a time equal to now still
		 // counts.
		 if(sendTime >= System.currentTimeMillis()) {
			 	
				// msIntent is shared, so its extras are overwritten before each PendingIntent is
				// built; FLAG_UPDATE_CURRENT carries them into a still pending alarm with this id.
				msIntent.putExtra("content", content);
				msIntent.putExtra("id", id);
				// this is for alarm
				PendingIntent pi = PendingIntent.getBroadcast(this,id, msIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				intentArr.add(pi);
				// RTC_WAKEUP takes wall-clock milliseconds, matching sendTime, and wakes the
				// device when the alarm fires.
				mAlarmManager.set(AlarmManager.RTC_WAKEUP, sendTime, pi);
			
		}
	 	
	 }
	 @Override 
	    protected void onStart() { 
	        super.onStart(); 
	        // Each lifecycle callback forwards to the SDK after super; being on the UI thread
	        // already, runOnUiThread runs the call at once.
	        runOnUiThread(new Runnable() {

				public void run() {
					System.out.println("onstart UI主线程runing...................");
					Sdk.getInstance().onStart(msanguo.this);
				}
			});
	        
	    } 
	 @Override 
	    protected void onRestart() { 
	        super.onRestart(); 
	        runOnUiThread(new Runnable() {

				public void run() {
					System.out.println("onRestart UI主线程runing...................");
					Sdk.getInstance().onRestart(msanguo.this);
				}
			});
	         
	    }
	 @Override 
	    protected void onPause() { 
	        super.onPause(); 
	        runOnUiThread(new Runnable() {

				public void run() {
					System.out.println("onPause UI主线程runing...................");
					Sdk.getInstance().onPause(msanguo.this);
				}
			});
	        
	    } 
	    
	    @Override 
	    protected void onResume() { 
	        System.out.println("this is onResume");
	        super.onResume(); 
	        runOnUiThread(new Runnable() {

				public void run() {
					System.out.println("onPause UI主线程runing...................");
					Sdk.getInstance().onResume(msanguo.this);
				}
			});
	        // Only after a Home press: clear shown notifications, watch Home again and cancel
	        // every alarm, emptying the list so a second resume does nothing.
	        if (sendNotifications) {
			    System.out.println("resume watch");
			    sendNotifications = false;
			    mNotificationManager.cancelAll();  
			    mHomeWatcher.startWatch();
			    // Removing from the front until the list is empty cancels each entry once.
			    while(intentArr.size() > 0) {
			    	System.out.println("remove intentArr at " + intentArr.size());
			    	PendingIntent pi = intentArr.remove(0);
			    	mAlarmManager.cancel(pi);
			    }
			    
			}
	    }

	    @Override 
	    protected void onStop() { 
	        super.onStop(); 
	        runOnUiThread(new Runnable() {

				public void run() {
					System.out.println("onStop UI主线程runing...................");
					Sdk.getInstance().onStop(msanguo.this);
				}
			});
	    } 
	    @Override 
	    protected void onDestroy() { 
	        super.onDestroy();  
	        runOnUiThread(new Runnable() {

				public void run() {
					System.out.println("onDestroy UI主线程runing...................");
					Sdk.getInstance().onDestroy(msanguo.this);
				}
			});
	        // Same cleanup as onResume but unconditional, so no alarm set through sendNotification
	        // fires after destroy.
	        mHomeWatcher.stopWatch();
	        mNotificationManager.cancelAll();  
	        while(intentArr.size() > 0) {
		    	PendingIntent pi = intentArr.remove(0);
		    	mAlarmManager.cancel(pi);
		    }
	    } 
	    @Override
	    protected void onNewIntent(final Intent intent) {
		    	   // The parameter is final so the Runnable can pass it to the SDK.
		    	   super.onNewIntent(intent);  
		    	   runOnUiThread(new Runnable() {

					public void run() {
						System.out.println("onNewIntent UI主线程runing...................");
						Sdk.getInstance().onNewIntent(intent);
					}
				});
		    	   
		    	}
	    
	    @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) { 	    
	        super.onActivityResult(requestCode, resultCode, data);
	        Sdk.getInstance().onActivityResult(this,requestCode,resultCode,data);
	    }
    public static String playVideo() {
   	 return "playVideo";
    }   
//    设定EGL配置: RGB565, 16位深度缓冲, 8位模板缓冲
       public Cocos2dxGLSurfaceView onCreateView() {
           Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
           // Alpha is 0, so the surface has no alpha channel.
           glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
           return glSurfaceView;
       }
       public static msanguo getInstance() {
		   return sInstance;
		}
	    /**
	     * Overrides Activity.getIntent to return the stored launcher intent rather than the one
	     * that started the activity.
	     */
	    public Intent getIntent() {
	    	return intent;
	    }
	    public NotificationManager getNotificationManager() {
	    	return mNotificationManager;
	    }
	    
	    
	    /**
	     * 游戏退出句柄
	     *
	     */
	    private void exit() {
	    	// When the SDK shows its own exit dialog, exit is delegated; otherwise a local dialog
	    	// calls the SDK exit and kills the process on confirm, and Cancel only closes it.
	    	if (QuickSDK.getInstance().isShowExitDialog()) {
				Sdk.getInstance().exit(this);
			} else {
				new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface arg0, int arg1)
					{
						Sdk.getInstance().exit(msanguo.this);
						android.os.Process.killProcess(android.os.Process.myPid());

					}
				}).setNegativeButton("取消", null).show();
			}
		}
	    /**
	     * Same as exit, except that cancelling the dialog starts SDK login again.
	     */
	    private void loginexit() {
	    	if (QuickSDK.getInstance().isShowExitDialog()) {
				Sdk.getInstance().exit(this);
			} else {
				new AlertDialog.Builder(this).setTitle("退出").setMessage("取消登陆是要退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface arg0, int arg1)
					{
						Sdk.getInstance().exit(msanguo.this);
						android.os.Process.killProcess(android.os.Process.myPid());

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 User.getInstance().login(msanguo.this);
						
					}
				}).show();
			}
		}
	    /**
	     * content is put before the fixed message text; the logout callback passes a text ending
	     * in a comma so the two read as one sentence.
	     */
	    private void exitForContent(String content) {
	    	if (QuickSDK.getInstance().isShowExitDialog()) {
				Sdk.getInstance().exit(this);
			} else {
				new AlertDialog.Builder(this).setTitle("退出").setMessage(content + "需要重新登录!").setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface arg0, int arg1)
					{
						Sdk.getInstance().exit(msanguo.this);
						android.os.Process.killProcess(android.os.Process.myPid());

					}
				}).setNegativeButton("取消", null).show();
			}
		}
	    
	    @Override
	    public boolean dispatchKeyEvent(KeyEvent event){
	    	
	    	// Only the first ACTION_DOWN of Back is handled, so key repeats and the matching
	    	// ACTION_UP do not open a second dialog; returning true keeps the default Back
	    	// handling from running.
	    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
	    	
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Sdk.getInstance().exit(this);
				} else {
					new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							Sdk.getInstance().exit(msanguo.this);
							android.os.Process.killProcess(android.os.Process.myPid());

						}
					}).setNegativeButton("取消", null).show();
				}
				return true;
	    	}
	    	return super.dispatchKeyEvent(event);
	    }
	    
	    
	    
	    /**
	     * Registers every SDK result callback in one chain; onCreate calls it before Sdk init.
	     */
	    private void initQkNotifiers(){

          ///////  注册初始化notifier  ///////
          QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
              @Override
              public void onSuccess() {
                  // 接入方应该在这里执行在SDK初始化之后才能进行的操作
                  initYes=true;
                  System.out.println("初始化成功");
      				// Completes a login that SDKLogin deferred because init was still pending.
      				if (needSdkInitLogin) {
      					User.getInstance().login(msanguo.this);
					}
              }

              @Override
              public void onFailed(String message, String trace) {
            	  System.out.println("初始化失败:" + message);
              }
          }).setLoginNotifier(new LoginNotifier() {
              @Override
              public void onSuccess(final UserInfo userInfo) {//每次登陆都会掉调用这里
                  // A null userInfo is ignored, so native code receives nothing for that login.
                  if (userInfo != null) {
                  	System.out.println("登陆成功\n\r"+"UserID:  "+userInfo.getUID()+"\n\rUserName:  "+userInfo.getUserName());
                      // 用户登录成功,登陆成功信息userInfo中, 你需要重点关注 用户 用户ID 和 token码
                      lastUid=userInfo.getUID();
                      lastToken=userInfo.getToken();
                      // Native code receives the uid, the token and the channel type number as a
                      // string.
                      nativeSetInfo( userInfo.getUID(),userInfo.getToken(),Integer.toString(Extend.getInstance().getChannelType()));
				}
              }

              @Override
              public void onCancel() {
              	System.out.println("取消登陆");
              }

              @Override
              public void onFailed(String message, String trace) {
              	System.out.println("登陆失败:" + message);
              	// A failed login is retried at once, with no limit on attempts.
              	User.getInstance().login(msanguo.this);
              }
          }).setLogoutNotifier(new LogoutNotifier() {//注销监听
              @Override
              public void onSuccess() {
                  // 账号注销, 请将界面切换至登录界面, 等待用户下次登录
              	System.out.println("注销成功");
              	// A successful logout leads to the exit prompt rather than back to a login screen.
              	exitForContent("注销成功,");
              }

              @Override
              public void onFailed(String message, String trace) {
              	System.out.println("注销失败:" + message);
              	
              }
          }).setSwitchAccountNotifier(new SwitchAccountNotifier() {//切换账号回调，如果返回切换成功的信息，接入方应该退出当前账号
              @Override
              public void onSuccess(final UserInfo userInfo) {
                  if (userInfo != null) {
                      // 当前账号id
                  	System.out.println("切换账号成功\n\r"+"UserID:  "+userInfo.getUID()+"\n\rUserName:  "+userInfo.getUserName());
                  	
                  	// A successful switch also ends in an exit prompt; Cancel only closes the
                  	// dialog.
                  	new AlertDialog.Builder(msanguo.this).setTitle("切换账号").setMessage("账号切换成功，请退出游戏重新进入!").setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{
							Sdk.getInstance().exit(msanguo.this);
							android.os.Process.killProcess(android.os.Process.myPid());

						}
					}).setNegativeButton("取消", null).show();
                  }
              }

              @Override
              public void onFailed(String message, String trace) {
              	System.out.println("切换账号失败:" + message);
              }

              @Override
              public void onCancel() {
              	System.out.println("取消切换账号");
              }
          }).setPayNotifier(new PayNotifier() {// 支付结果通知
              @Override
              public void onSuccess(String sdkOrderID, String cpOrderID,String extrasParams) {
                  // 支付成功
          		 System.out.println("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
          		 // Native code is told only that a payment succeeded; the order ids and extras
          		 // stay in Java.
          		 nativePaySuccess();
              }

              @Override
              public void onCancel(String cpOrderID) {
                  // 支付取消
          		 System.out.println("支付取消，cpOrderID:" + cpOrderID);
              }

              @Override
              public void onFailed(String cpOrderID, String error, String message) {
                  // 支付失败
          		 System.out.println("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + error);

              }


          }).setExitNotifier(new ExitNotifier() {
              @Override
              public void onSuccess() {
                  // 退出成功
        	  msanguo.this.finish();
			  // The process is killed right after finish(), so nothing waits for the activity's
			  // normal teardown.
			  android.os.Process.killProcess(android.os.Process.myPid());
              }

              @Override
              public void onFailed(String message, String trace) {
                  // 退出失败
              	 System.out.println("退出失败："+message);
              }
          });
          ///////  注册初始化notifier  ///////
      }
	    
	    
	    
	    //玩家信息统计
	    
		public void updatePlayerInfo(final int serverId, final String serverName, 
				final String roleName,final String uid,final int lv, 
				final int vip,final int cash, final String legionName, 
				final String creatTime,final boolean login) {
			
			 // Copies role fields into a GameRoleInfo on the UI thread; creatTime and the login
			 // flag pass to the SDK unchanged.
			 runOnUiThread(new Runnable() {
					public void run() {

					    System.out.println("updatePlayerInfo UI主线程runing...................");
						GameRoleInfo gameRoleInfo = new GameRoleInfo();
						gameRoleInfo.setServerID(Integer.toString(serverId));
						gameRoleInfo.setServerName(serverName);
						gameRoleInfo.setGameRoleName(roleName);
						gameRoleInfo.setGameRoleID(uid);
						gameRoleInfo.setGameUserLevel(Integer.toString(lv));
//					     	setVipLevel:vip等级，游戏中没有vip可传入空字符串
//					     	setGameBalance:游戏中玩家游戏币余额,传入值为大于0的整数
//					     	setPartyName:玩家所在帮派
//					     	setRoleCreateTime:账号创建时间，时间戳，10位整数
						gameRoleInfo.setVipLevel(Integer.toString(vip));
						gameRoleInfo.setGameBalance(Integer.toString(cash));
						gameRoleInfo.setPartyName(legionName);
						gameRoleInfo.setRoleCreateTime(creatTime);
						//请注意，每次角色信息有变化时，都应该调用该接口，并传入相应的参数
						User.getInstance().setGameRoleInfo(msanguo.this, gameRoleInfo, login);
					}
				});
	     }
	    
	    
	    
	    
	    
	    
	    
	    /**
	     * Implemented in the cocos2dcpp library loaded by the static block.
	     */
	    private static native void nativeSendNotification();
	    private static native void nativePaySuccess();
	    private static native void nativeSetDeviceId(String deviceId);
	    private static native void nativeSetInfo(String uid, String accessToken,String channelType);
	    
}
