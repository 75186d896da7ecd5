/*
 * Implements the image endpoints shared by the concrete controllers, each mounted under the
 * subclass's class-level path, so "/getList" in a subclass mapped to "productimagemanager" answers
 * at "productimagemanager/getList". Every handler asks getServiceObject() for the subclass's
 * service, passes it the form-bound ImageManagerParamBean and writes the reply straight to the
 * response through AjaxUtil, hence the void returns. Any exception inside a handler, including one
 * from getServiceObject() or from a null service result, is caught and written as BeanUtil's
 * exception result. Only upload reads the request body itself, and it edits the service's answer
 * before writing it.
 */
package com.quatelor.imageManager.controller.base;

import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.imageManager.api.resultBean.ImageManagerResultBean;
import com.quatelor.imageManager.biz.service.base.BaseImageManagerService;
import com.quatelor.pojo.api.AjaxUtil;
import com.quatelor.pojo.api.BaseResultBean;
import com.quatelor.pojo.common.BeanUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.InputStream;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.util.IOUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Holds no fields; all per-request data travels in the parameter bean and the servlet objects
 * passed to each handler.
 */
public abstract class BaseImageManagerController {

    /**
     * Supplies the service that every handler delegates to; it is called inside each try block, so
     * a failure here is reported to the client as an exception result rather than escaping the
     * handler.
     */
    public abstract BaseImageManagerService getServiceObject();

    /**
     * The ApiOperation declares GET, but the RequestMapping sets no method, so Spring routes any
     * HTTP method to this handler; the same holds for every endpoint in this class.
     */
    @ApiOperation(value = "获取临时令牌", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/getSecurityToken")
    public void getSecurityToken(ImageManagerParamBean imageManagerParamBean, HttpServletRequest request, HttpServletResponse response) {
        try {
            // Only isOk, message and result from the service's bean are passed on to
            // createResultBean below, so any other value the service sets on it does not reach the
            // response.
            BaseResultBean baseResultBean  = getServiceObject().getSecurityToken(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            // Catching Exception keeps every call answered with a written body; a null service
            // result lands here as a NullPointerException from getIsOk.
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }

    }

    /**
     * Spring creates the ImageManagerParamBean and fills its properties from request parameters of
     * matching names, so whatever the service reads for a listing comes straight from the query
     * string or form.
     */
    @ApiOperation(value = "图片目录列表", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/getDirectoryList")
    public void getDirectoryList(ImageManagerParamBean imageManagerParamBean, HttpServletRequest request, HttpServletResponse response)
    {
        try {
            BaseResultBean baseResultBean  = getServiceObject().getDirectoryList(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }

    @ApiOperation(value = "图片列表", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/getList")
    public void getList(ImageManagerParamBean imageManagerParamBean,HttpServletRequest request,HttpServletResponse response)
    {
        try {
            // The service decides how the bound fields narrow the listing; this handler only wraps
            // its isOk, message and result.
            BaseResultBean baseResultBean  = getServiceObject().getList(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }

    @ApiOperation(value = "图片上传", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/upload")
    public void upload(ImageManagerParamBean imageManagerParamBean,HttpServletRequest request,HttpServletResponse response)
    {
        try {
            // The cast requires a multipart request; a plain request throws ClassCastException,
            // which the outer catch turns into an exception result.
            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
            Iterator<String> itr = multipartRequest.getFileNames();
            // Only the first file part is used, whatever its field name, and any further parts are
            // ignored; a request with no file part makes next() throw NoSuchElementException into
            // the catch.
            MultipartFile file = multipartRequest.getFile(itr.next());
            byte[] bytes;
            // try-with-resources closes the upload stream as soon as it is fully read and before
            // the service runs, so the service receives the whole file as an in-memory byte array
            // and never sees the stream.
            try (InputStream inputStream = file.getInputStream()) {
                bytes = IOUtils.toByteArray(inputStream);
            }
            // Content and the client-side file name overwrite any values these properties got from
            // request binding.
            imageManagerParamBean.setContent(bytes);
            imageManagerParamBean.setFileName(file.getOriginalFilename());
            BaseResultBean baseResultBean  = getServiceObject().doUpload(imageManagerParamBean);
            // strip the internal endpoint marker so the returned path is publicly reachable
            if(baseResultBean!=null && baseResultBean.getResult()!=null){
                // The rewrite below assumes the service's result is an ImageManagerResultBean; any
                // other type throws ClassCastException into the catch.
                ImageManagerResultBean result = (ImageManagerResultBean) baseResultBean.getResult();
                // A null imagePath throws here and ends in the catch, so any non-null upload
                // result needs an imagePath set.
                if(result.getImagePath().indexOf("-internal")>-1){
                    // Only the host is rewritten, e.g. "http://img-internal.x/a-internal.jpg" becomes
                    // "http://img.x/a-internal.jpg".
                    String imagePath = result.getImagePath();
                    // pathStart is the first "/" after the scheme's "//": in the example,
                    // indexOf("//") is 5, the search starts at 7 and finds the slash at 21, so the
                    // host part is characters 0 to 20. A URL with no slash after the host gives
                    // -1, and substring throws into the catch.
                    int pathStart = imagePath.indexOf("/", imagePath.indexOf("//")+2);
                    // replace runs only on the scheme-and-host prefix and drops every "-internal"
                    // there, while the path from pathStart onward is appended unchanged.
                    result.setImagePath(imagePath.substring(0,pathStart).replace("-internal","")+imagePath.substring(pathStart));
                    baseResultBean.setResult(result);
                }
            }
            // A null baseResultBean skips the rewrite above but throws here on getIsOk, so the
            // client gets an exception result.
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }

    @ApiOperation(value = "图片下载", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/down")
    public void down(ImageManagerParamBean imageManagerParamBean, HttpServletRequest request, HttpServletResponse response)
    {
        try {
            // Whatever the service puts in result is sent as JSON like any other reply; this
            // handler streams no file bytes itself.
            BaseResultBean baseResultBean =  getServiceObject().doDown(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }

    @ApiOperation(value = "图片删除", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/delete")
    public void delete(ImageManagerParamBean imageManagerParamBean, HttpServletRequest request,HttpServletResponse response)
    {
        try {
            BaseResultBean baseResultBean =  getServiceObject().doDelete(imageManagerParamBean);
            // Unlike the other handlers, this writes the service's own bean as returned, not one
            // rebuilt from its isOk, message and result.
            AjaxUtil.writeStringDateFormatFront(request,response, baseResultBean);
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }

    @ApiOperation(value = "图片复制", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/copy")
    public void copy(ImageManagerParamBean imageManagerParamBean, HttpServletRequest request,HttpServletResponse response)
    {
        try {
            // Source and target are read by the service from the bound parameter bean; this layer
            // only passes the bean on and wraps the answer.
            BaseResultBean baseResultBean =  getServiceObject().doCopy(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }
    @ApiOperation(value = "获取图片缩略图", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/getAutoThumbnailUrl")
    public void getAutoThumbnailUrl(ImageManagerParamBean imageManagerParamBean,HttpServletRequest request,HttpServletResponse response)
    {
        try {
            // The thumbnail address comes entirely from the service; unlike upload, no "-internal"
            // host rewrite is applied to it.
            BaseResultBean baseResultBean  = getServiceObject().getAutoThumbnailUrl(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }
    @ApiOperation(value = "创建文件夹", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/createFolder")
    public void createFolder(ImageManagerParamBean imageManagerParamBean,HttpServletRequest request,HttpServletResponse response)
    {
        try {
            // Folder creation and deletion take the same ImageManagerParamBean as file operations;
            // which properties name the folder is decided by the service.
            BaseResultBean baseResultBean  = getServiceObject().doCreateFolder(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }
    @ApiOperation(value = "删除文件夹", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/delFolder")
    public void delFolder(ImageManagerParamBean imageManagerParamBean,HttpServletRequest request,HttpServletResponse response)
    {
        try {
            BaseResultBean baseResultBean  = getServiceObject().doDeleteFolder(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }

    @ApiOperation(value = "获取图片访问路径", httpMethod = "GET")
    @ApiResponses(value = { @ApiResponse(code = 500, message = "系统错误"),
            @ApiResponse(code = 200, message = "1 成功,其它为错误,返回格式：{isOk:1,result[{}]},result中的属性参照下方Model", response = BaseResultBean.class)
    })
    @RequestMapping("/getUrl")
    public void getUrl(ImageManagerParamBean imageManagerParamBean,HttpServletRequest request,HttpServletResponse response){
        try {
            // Unlike upload, a URL returned here goes out unchanged, so any "-internal" host in it
            // is not stripped.
            BaseResultBean baseResultBean  = getServiceObject().getUrl(imageManagerParamBean);
            AjaxUtil.writeStringDateFormatFront(request,response,
                    BeanUtil.createResultBean(baseResultBean.getIsOk(),baseResultBean.getMessage(),baseResultBean.getResult()));
        }catch (Exception exception){
            AjaxUtil.writeStringDateFormatFront(request,response,BeanUtil.createExceptionResult(exception));
        }
    }
}
