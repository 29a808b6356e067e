package com.obnolix.zhongchou.vo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;

/**
 * 网络请求参数
 */
public class RequestVo {
	/**
	 * 接口相对路径，拼在 AppConfig.apiUrl 之后
	 */
	public String requestUrl;
	/**
	 * 完整地址，非空时代替 requestUrl
	 */
	public String absUrl;
	public Context context;
	/**
	 * 接口版本号
	 */
	public String version;
	/**
	 * 请求参数
	 */
	public HashMap<String, String> requestDataMap;
	/**
	 * 返回数据解析成的类型
	 */
	public Class<?> obj;
	public boolean isHttps;
	public boolean isYSH;
	/**
	 * 上传文件的参数名，与 fileList 按下标对应
	 */
	public ArrayList<String> nameList;
	public ArrayList<File> fileList;
}
