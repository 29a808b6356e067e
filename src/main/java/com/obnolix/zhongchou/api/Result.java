/*
 * Holds a parsed reply: data is a typed object, a list or the raw data string, and message comes
 * from usercode or error. TaggedResult adds a tag string.
 */
package com.obnolix.zhongchou.api;

public class Result{

	private Object data;
	private String message;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	
	public static class TaggedResult extends Result{
		private String tag;

		public TaggedResult(){
			
		}
		
		public TaggedResult(Result result){
			super.data = result.getData();
			super.message = result.getMessage();
		}
		
		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		
		
	}
	
}
