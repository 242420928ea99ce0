/*
 * Gives subclasses short builders for ResultModel: success uses State.SUCCESS with a default or
 * given message, while warn and error pair a message with State.WARN or State.ERROR and leave data
 * null.
 */
package com.tallera.persistence;

import com.tallera.beans.ResultModel;
import com.tallera.beans.State;

/**
 * @Description: Controller基类
 */
public class BaseController {

    protected ResultModel success(Object data) {
        return new ResultModel(data);
    }

    protected ResultModel success(String msg, Object data) {
        return new ResultModel(State.SUCCESS, msg, data);
    }
    
    protected ResultModel warn(String msg) {
    	return new ResultModel(msg, State.WARN);
    }

    protected ResultModel error(String msg) {
        return new ResultModel(msg, State.ERROR);
    }
}
