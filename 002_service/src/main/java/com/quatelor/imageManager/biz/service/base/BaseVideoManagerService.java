/*
 * Wraps a StorageVideoService for video uploads, playback URLs and upload tokens, returning
 * BaseResultBean envelopes. Each operation builds a StorageVideoParamBean from CommonConfig plus
 * the request's path, input stream and video id. The configured video storage type picks, by
 * reflection, which config getter supplies the JSON settings. Uploads run the beforeUpload and
 * afterUpload hooks and chain a getUrl call keyed by the video id the upload returned.
 */
package com.quatelor.imageManager.biz.service.base;

import com.es.storageTools.api.paramBean.StorageVideoParamBean;
import com.es.storageTools.api.pojo.BaseStorageResultBean;
import com.es.storageTools.api.resultBean.StorageVideoResultBean;
import com.es.storageTools.api.service.StorageVideoService;
import com.es.utils.ReflectionUtils;
import com.es.utils.StringUtil;
import com.quatelor.imageManager.api.paramBean.VideoManagerParamBean;
import com.quatelor.imageManager.api.resultBean.VideoManagerResultBean;
import com.quatelor.pojo.CommonConfig;
import com.quatelor.pojo.api.BaseResultBean;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value= "baseVideoManagerService")
public abstract class BaseVideoManagerService {

	private Logger log = LoggerFactory.getLogger(BaseVideoManagerService.class);
	
	@Resource
	private StorageVideoService storageVideoService;
	
	@Autowired
	private CommonConfig config;

	/**
	 * Gets a token for the request's own storage path, unlike the image service, which substitutes
	 * a dated path; only the file name is added to the storage result. Spring's BeanUtils then
	 * copies the envelope's matching properties into a fresh BaseResultBean.
	 */
	public BaseResultBean getSecurityToken(VideoManagerParamBean videoManagerParamBean)throws Exception{
		log.info("getSecurityToken:begin");
		BaseResultBean resultBean = new BaseResultBean();
		StorageVideoParamBean storageVideoParamBean = getStorageVideoParamBean(videoManagerParamBean);
		// the storage config and the token hold credentials, so only their presence is logged
		log.info("getSecurityToken:storageVideoParamBean:jsonConfig present="+(storageVideoParamBean.getJsonConfig()!=null));
		log.info("getSecurityToken:storageVideoParamBean:"+storageVideoParamBean.getStorageType());
		BaseStorageResultBean baseResultBean = this.storageVideoService.getSecurityToken(storageVideoParamBean);
		log.info("getSecurityToken:baseResultBean received");
		StorageVideoResultBean storageVideoResultBean = (StorageVideoResultBean)baseResultBean.getResult();
		storageVideoResultBean.setFileName(videoManagerParamBean.getFileName());
		baseResultBean.setResult(storageVideoResultBean);
		BeanUtils.copyProperties(baseResultBean,resultBean);
		return resultBean;
	}
	
	/**
	 * Stops early when beforeUpload reports isOk 0. Spring's copyProperties copies the request and
	 * then the storage reply, so a property present in both ends up with the storage value.
	 */
	public BaseResultBean doUpload(VideoManagerParamBean videoManagerParamBean)throws Exception{
		BaseResultBean resultBean = beforeUpload(videoManagerParamBean);
		if(resultBean.getIsOk()==0)
			return resultBean;
		VideoManagerResultBean videoManagerResultBean = new VideoManagerResultBean();
		StorageVideoParamBean storageVideoParamBean = getStorageVideoParamBean(videoManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageVideoService.upload(storageVideoParamBean);
		StorageVideoResultBean storageVideoResultBean = (StorageVideoResultBean)baseResultBean.getResult();
		BeanUtils.copyProperties(videoManagerParamBean, videoManagerResultBean);
		BeanUtils.copyProperties(storageVideoResultBean, videoManagerResultBean);
		// The upload reply carries the id the backend assigned; putting it into the same bean
		// makes getUrl look up the video just stored instead of any id sent with the request.
		storageVideoParamBean.setVideoId(storageVideoResultBean.getVideoId());
		BaseStorageResultBean urlResultBean = this.storageVideoService.getUrl(storageVideoParamBean);
		String path = ((StorageVideoResultBean)urlResultBean.getResult()).getPlayUrl();
		// Drops a query string only when '?' appears after the first character: "v.mp4?auth=x"
		// becomes "v.mp4", while a URL with no '?' is kept whole.
		if(path.indexOf("?")>0)
			videoManagerResultBean.setImagePath(path.substring(0,path.indexOf("?")));
		else
			videoManagerResultBean.setImagePath(path);
		resultBean = afterUpload(videoManagerResultBean);
		return resultBean;
	}
	
    /**
     * Looks up the play data for the video id sent in the request; storage fields win over request
     * fields, as in doUpload.
     */
    public BaseResultBean getUrl(VideoManagerParamBean videoManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		VideoManagerResultBean videoManagerResultBean = new VideoManagerResultBean();
		StorageVideoParamBean storageVideoParamBean = getStorageVideoParamBean(videoManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageVideoService.getUrl(storageVideoParamBean);
		StorageVideoResultBean storageVideoResultBean = (StorageVideoResultBean)baseResultBean.getResult();
		BeanUtils.copyProperties(videoManagerParamBean, videoManagerResultBean);
		BeanUtils.copyProperties(storageVideoResultBean, videoManagerResultBean);
		resultBean.setIsOk(1);
		resultBean.setResult(videoManagerResultBean);
		return resultBean;
	}

	/**
	 * Private, unlike the image service's builder, so subclasses cannot change how the bean is
	 * built. Storage type and config are null unless the config type is "properties".
	 */
	private StorageVideoParamBean getStorageVideoParamBean(VideoManagerParamBean videoManagerParamBean){
		StorageVideoParamBean storageVideoParamBean = new StorageVideoParamBean();
		storageVideoParamBean.setStorageType(this.getStorageType("storageVideoType", videoManagerParamBean.getSiteCode()));
		storageVideoParamBean.setJsonConfig(this.getStorageConfig("storageConfig", videoManagerParamBean.getSiteCode()));
		storageVideoParamBean.setStoragePath(videoManagerParamBean.getStoragePath());
		storageVideoParamBean.setInputStream(videoManagerParamBean.getInputStream());
		storageVideoParamBean.setVideoId(videoManagerParamBean.getVideoId());
		return storageVideoParamBean;
	}
	
	/**
	 * Prefixes the configured video storage type, first letter raised by StringUtil, with
	 * "StorageVideo". It then invokes the CommonConfig getter whose name StringUtil builds from
	 * "get" and that string, so each video storage type needs a matching getter returning its
	 * JSON.
	 */
	protected String getStorageConfig(String key,String siteCode){
		if("properties".equals(config.getConfigType())){
			String type = "StorageVideo"+StringUtil.getFirstUpperString(config.getStorageVideoType());
			return (String)ReflectionUtils.invoke(config, StringUtil.getBeanMethodName("get", type));
		}
		return null;
	}
	
	protected String getStorageType(String key,String siteCode){
		if("properties".equals(config.getConfigType())){
			return config.getStorageVideoType();
		}
		return null;
	}
	
	/**
	 * Default hook that always permits the upload.
	 */
	protected BaseResultBean beforeUpload(VideoManagerParamBean videoManagerParamBean){
		BaseResultBean baseResultBean = new BaseResultBean();
		baseResultBean.setIsOk(1);
		return baseResultBean;
	}
	
	/**
	 * Default hook wrapping the result in a successful envelope; an override replaces what
	 * doUpload returns.
	 */
	protected BaseResultBean afterUpload(VideoManagerResultBean videoManagerResultBean){
		BaseResultBean baseResultBean = new BaseResultBean();
		baseResultBean.setIsOk(1);
		baseResultBean.setResult(videoManagerResultBean);
		return baseResultBean;
	}

}
