/*
 * Builds and caches plugin entry objects for three kinds of SDK (ID, payment channel and account)
 * by loading a class by name and invoking one of its constructors through reflection. Callers
 * reach it through the lazily created singleton from getInstance. Each create method first looks
 * up its own static map by the given key, and reflects only when that lookup yields null. A
 * failure is logged and printed, and the method returns null without caching anything. The two
 * nested helpers can load a class through a URLClassLoader built over a single URL.
 */
package com.melsavan.sdk.main;

import com.melsavan.interfaces.AccountSDKInterface;
import com.melsavan.interfaces.IDSDKInterface;
import com.melsavan.interfaces.PayChannelInterface;
import com.melsavan.utils.Logger;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;

class HubFactory {
	/**
	 * Created on the first call to getInstance; the class lock on that synchronized method keeps
	 * two threads from creating separate instances.
	 */
	private static HubFactory	instance;
	/**
	 * These maps are static, so every HubFactory shares them for as long as the class is loaded;
	 * each key maps to the first object built for it.
	 */
	private static HashMap<String, PayChannelInterface> payChannels = new HashMap<String, PayChannelInterface>() ;
	private static HashMap<String, IDSDKInterface> idSdks = new HashMap<String, IDSDKInterface>() ;
	private static HashMap<String, AccountSDKInterface> accountSdks = new HashMap<String, AccountSDKInterface>() ;
	private String TAG = HubFactory.class.getSimpleName();

	private HubFactory() {
		// NOOP 
	}

	public static synchronized HubFactory getInstance() {
		if (instance == null) {
			instance = new HubFactory();
		}
		return instance;
	}

	//获取ID体系SDK的入口类实例
	public IDSDKInterface creatIDInterface(String packageName, String idMainClass) {
		IDSDKInterface idInterface = null ;
		// A hit returns the cached object without loading the class again. A key stored with a
		// null value also reads as a miss, so the lookup is retried on the next call.
		idInterface = idSdks.get(packageName);
		if (idInterface == null) {
			try {
				Class<?> cls = Class.forName(idMainClass);
				Constructor[] all_constructors =  cls.getDeclaredConstructors();
				// Makes every declared constructor accessible in one call, private ones included,
				// so the isAccessible check below normally lets the loop take the first declared
				// constructor.
				AccessibleObject.setAccessible(all_constructors, true);
				for ( Constructor ctor : all_constructors ) {
					if ( !ctor.isAccessible() ) {
						continue;
					}
					// Invokes the chosen constructor with no arguments; if it declares parameters,
					// newInstance throws IllegalArgumentException, which is handled below, and
					// nothing is cached.
					idInterface = (IDSDKInterface)ctor.newInstance() ;
					break;
				}
				// If the class has no declared constructor to pick, null is stored here and
				// returned.
				idSdks.put(packageName, idInterface);
				return idInterface;
			} catch (ClassNotFoundException e) {
				Logger.error("实例化账号插件" + idMainClass + "失败:类文件找不到");
				e.printStackTrace();
			} catch (InstantiationException e) {
				Logger.error("实例化账号插件" + idMainClass + "失败:实例化异常");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Logger.error("实例化账号插件" + idMainClass + "失败:无法访问当前类/方法异常 IllegalAccessException");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				Logger.error("实例化账号插件" + idMainClass + "失败:参数错误异常");
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				Logger.error("实例化账号插件" + idMainClass + "失败:构造方法内部异常 InvocationTargetException");
				e.printStackTrace();
			}
		}
		return idInterface;
	}


	public PayChannelInterface creatPayChannel(String serviceName,
			String className) {
		// Same flow as creatIDInterface.
		PayChannelInterface payChannel = null ;
		payChannel = payChannels.get(serviceName);
		if (payChannel == null) {
			try {
				Class<?> cls = Class.forName(className);
				Constructor[] all_constructors =  cls.getDeclaredConstructors();
				AccessibleObject.setAccessible(all_constructors, true);
				for ( Constructor ctor : all_constructors ) {
					if ( !ctor.isAccessible() ) {
						continue;
					}
					payChannel = (PayChannelInterface)ctor.newInstance() ;
					break;
				}
				payChannels.put(serviceName, payChannel);
				return payChannel;
			} catch (ClassNotFoundException e) {
				Logger.error("实例化支付插件" + className + "失败:类文件找不到");
				e.printStackTrace();
			} catch (InstantiationException e) {
				Logger.error("实例化支付插件" + className + "失败:实例化异常");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Logger.error("实例化支付插件" + className + "失败:无法访问当前类/方法异常 IllegalAccessException");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				Logger.error("实例化支付插件" + className + "失败:参数错误异常");
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				Logger.error("实例化支付插件" + className + "失败:构造方法内部异常 InvocationTargetException");
				e.printStackTrace();
			}
		}
		return payChannel;

	}

	public AccountSDKInterface createAccountInterface(String serviceName,
			String className) {
		AccountSDKInterface accountSDKInterface = null ;
		accountSDKInterface = accountSdks
				.get(serviceName);

		if (accountSDKInterface == null) {
			try {
				Class<?> cls = Class.forName(className);
				Constructor[] all_constructors =  cls.getDeclaredConstructors();
				AccessibleObject.setAccessible(all_constructors, true);
				for ( Constructor ctor : all_constructors ) {
					if ( !ctor.isAccessible() ) {
						continue;
					}
					// This creates the object through Class.newInstance, which calls the nullary
					// constructor rather than ctor, so the loop only decides whether any
					// constructor passed the check.
					accountSDKInterface = (AccountSDKInterface)cls.newInstance() ; 
					break;
				}
				accountSdks.put(serviceName, accountSDKInterface);
				return accountSDKInterface;
			} catch (ClassNotFoundException e) {
				// Class.newInstance does not wrap constructor exceptions in
				// InvocationTargetException, so there is no handler for it here, and an exception
				// thrown inside the constructor is not caught by these handlers.
				Logger.error("实例化账户插件" + className + "失败:类文件找不到");
				e.printStackTrace();
			} catch (InstantiationException e) {
				Logger.error("实例化账户插件" + className + "失败:实例化异常");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Logger.error("实例化账户插件" + className + "失败:无法访问当前类/方法异常 IllegalAccessException");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				Logger.error("实例化账户插件" + className + "失败:参数错误异常");
				e.printStackTrace();
			} 

		}
		return accountSDKInterface;

	}

	/**
	 * Loads a class by binary name through the given loader; a missing class reaches the caller as
	 * ClassNotFoundException.
	 */
	private static class ClazzLoader {
		public static Class instance(URLClassLoader classLoader, String classPath)
				throws ClassNotFoundException {
			return classLoader.loadClass(classPath);
		}
	}

	private static class JarLoader {

		/**
		 * Wraps one URL string in a new URLClassLoader whose parent is the system class loader; an
		 * unparsable string throws MalformedURLException before any loader is made.
		 */
		public static URLClassLoader loadJar(String path) throws MalformedURLException {
			URL url = new URL(path);
			URL[] array = { url };
			URLClassLoader classLoader = new URLClassLoader(array);
			return classLoader;
		}
	}

}
