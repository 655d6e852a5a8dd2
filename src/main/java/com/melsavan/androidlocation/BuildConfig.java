package com.melsavan.androidlocation;

/**
 * 自动生成的配置文件，请勿手动修改此文件
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public final static boolean DEBUG = true; 
}
