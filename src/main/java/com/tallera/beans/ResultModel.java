/*
 * Wraps each response as a message, an integer status and an optional payload. Constructors take
 * the status code from a State's getState() and the message either from State.getName() or from
 * the caller. Fields not passed in stay at Java defaults: data is null, and the no-arg constructor
 * leaves msg null and status 0.
 */
package com.tallera.beans;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 数据返回格式封装模型
 */
@ApiModel(description = "通用返回值模型")
public class ResultModel {

    @ApiModelProperty(value = "操作信息", example = "操作成功")
    private String msg;

    @ApiModelProperty(value = "返回状态 0=成功状态；-1=失败状态； 1=异常状态；100=登录超时", example = "0")
    private int status;

    @ApiModelProperty(value = "返回数据", example = "{\"age\":\"26\"}")
    private Object data;

    public ResultModel() {

	}
    
    /**
     * Treats the payload as a success: status and message both come from State.SUCCESS.
     */
    public ResultModel(Object data) {
		super();
		this.msg = State.SUCCESS.getName();
		this.data = data;
		this.status = State.SUCCESS.getState();
	}

	public ResultModel(State status) {
		this.msg = status.getName();
		this.status = status.getState();
	}

	/**
	 * Keeps the caller's text and uses only the State's code, so data is left null.
	 */
	public ResultModel(String msg, State status) {
		this.msg = msg;
		this.status = status.getState();
	}

	public ResultModel(State status, Object data) {
		this.status = status.getState();
		this.msg = status.getName();
		this.data = data;
	}
	
	public ResultModel(State status, String msg, Object data) {
		this.status = status.getState();
		this.msg = msg;
		this.data = data;
	}

	
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Stores only the State's numeric code, which getStatus then returns as an int.
	 */
	public void setStatus(State status) {
		this.status = status.getState();
	}

	@Override
	public String toString() {
		return "JSONData [msg=" + msg + ", status=" + status + ", data=" + data + "]";
	}

}
