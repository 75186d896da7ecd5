/*
 * Implements the video endpoints (token, upload and URL lookup) for subclasses that supply a
 * BaseVideoManagerService through getServiceObject(), with each route mounted under the subclass's
 * class-level path. Each handler delegates to that service with the bound VideoManagerParamBean
 * and writes isOk, message and result through AjaxUtil. Any exception, including one from a null
 * service result, is written as BeanUtil's exception result instead. Upload differs from the image
 * version by handing over the file as a stream rather than a byte array and by sending the
 * service's result without any path rewrite.
 */
package com.quatelor.imageManager.controller.base;

import com.quatelor.imageManager.api.paramBean.VideoManagerParamBean;
import com.quatelor.imageManager.biz.service.base.BaseVideoManagerService;
import com.quatelor.pojo.api.AjaxUtil;
import com.quatelor.pojo.api.BaseResultBean;
import com.quatelor.pojo.common.BeanUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

public abstract class BaseVideoManagerController {
    /**
     * Called inside each try block, so a missing or mis-cast service is reported to the client
     * rather than thrown out of the handler.
     */
    public abstract BaseVideoManagerService getServiceObject();

    @ApiOperation(value = "获取临时令牌", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/getSecurityToken")
    public void getSecurityToken(VideoManagerParamBean videoManagerParamBean, HttpServletRequest request,HttpServletResponse response)
    {
        // As with every route here, the RequestMapping sets no HTTP method, so the GET in
        // ApiOperation is not enforced.
        try{
            BaseResultBean baseResultBean = getServiceObject().getSecurityToken(videoManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }

    @ApiOperation(value = "视频上传", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/upload")
    public void upload(VideoManagerParamBean videoManagerParamBean,HttpServletRequest request,HttpServletResponse response){
        try
        {
            // A non-multipart request fails this cast, and the catch writes an exception result.
            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
            Iterator<String> itr = multipartRequest.getFileNames();
            // Only the first file part is taken, whatever its field name; a request with no file
            // part makes next() throw into the catch.
            MultipartFile file = multipartRequest.getFile(itr.next());
            videoManagerParamBean.setFileName(file.getOriginalFilename());
            // The stream is handed over open; this method neither reads nor closes it, so
            // consuming and closing it is left to doUpload.
            videoManagerParamBean.setInputStream(file.getInputStream());

            BaseResultBean baseResultBean = getServiceObject().doUpload(videoManagerParamBean);

            // No "-internal" host rewrite is done here, unlike the image upload, so any path the
            // service returns is sent as it is.
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }

    @ApiOperation(value = "获取视频访问路径", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/getUrl")
    public void getUrl(VideoManagerParamBean videoManagerParamBean,HttpServletRequest request,HttpServletResponse response){
        try {
            // The bound parameter bean goes to the service as is; only isOk, message and result
            // from its answer reach the client.
            BaseResultBean baseResultBean = getServiceObject().getUrl(videoManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }
}
