package com.tencent.hr.common.util;

import com.tencent.hr.base.exception.BaseRunTimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every throwBaseRunTimeException overload always throws. They are declared void, so callers still
 * need a return or assignment after the call.
 */
public class ExceptionUtils {
    private static final Logger logger = LoggerFactory.getLogger(ExceptionUtils.class);

    /**
     * 抛出平台异常
     *
     * @param code 错误编码
     * @return void
     */
    public static void throwBaseRunTimeException(String code) throws BaseRunTimeException {
        // Only the code is logged, at debug level. Arguments and causes are carried by the
        // exception.
        logger.debug(code);
        throw new BaseRunTimeException(code);
    }

    /**
     * 抛出平台异常
     *
     * @param code 错误编码
     * @param args 错误消息参数
     * @return void
     */
    public static void throwBaseRunTimeException(String code, String args[]) throws BaseRunTimeException {
        logger.debug(code);
        throw new BaseRunTimeException(code, args);
    }

    /**
     * 抛出平台异常
     *
     * @param code      错误编码
     * @param throwable
     * @return void
     */
    public static void throwBaseRunTimeException(String code, Throwable throwable) throws BaseRunTimeException {
        logger.debug(code);
        throw new BaseRunTimeException(code, throwable);
    }

    /**
     * 抛出平台异常
     *
     * @param code      错误编码
     * @param args      错误参数
     * @param throwable
     * @return void
     */
    public static void throwBaseRunTimeException(String code, String args[], Throwable throwable) throws BaseRunTimeException {
        logger.debug(code);
        throw new BaseRunTimeException(code, args, throwable);
    }

    /**
     * 抛出平台异常
     *
     * @param code          错误编码
     * @param defaultErrMsg 默认错误描述
     * @return void
     */
    public static void throwBaseRunTimeException(String code, String defaultErrMsg) throws BaseRunTimeException {
        logger.debug(code);
        BaseRunTimeException exception = new BaseRunTimeException(code);
        // The default message is set on the exception after construction, alongside the code.
        exception.setErrMsg(defaultErrMsg);
        throw exception;
    }

    /**
     * 抛出平台异常
     *
     * @param code          错误编码
     * @param defaultErrMsg 默认错误描述
     * @param throwable
     * @return void
     */
    public static void throwBaseRunTimeException(String code, String defaultErrMsg, Throwable throwable) throws BaseRunTimeException {
        logger.debug(code);
        BaseRunTimeException exception = new BaseRunTimeException(code, throwable);
        exception.setErrMsg(defaultErrMsg);
        throw exception;
    }

    /**
     * 将CheckedException作为UncheckedException抛出，不做包装.
     *
     * @param throwable Throwable
     * @return 不会正常返回
     */
    public static <R> R rethrow(Throwable throwable) {
        // Throws the given throwable as is, even a checked one, without declaring or wrapping it.
        // It never returns, so R only lets callers write "return rethrow(e)".
        return ExceptionUtils.<R, RuntimeException>typeErasure(throwable);
    }

    /**
     * 通过声明泛型为RuntimeException来完成欺骗编译器的假象,掩盖了要抛出的事实
     * 编译器认为这里抛的是RuntimeException
     * 运行时由于泛型擦除,抛的还是Throwable
     *
     * @param throwable
     * @param <T>
     * @return
     * @throws T
     */
    @SuppressWarnings("unchecked")
    private static <R, T extends Throwable> R typeErasure(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates.
        throw (T) throwable;
    }
}
