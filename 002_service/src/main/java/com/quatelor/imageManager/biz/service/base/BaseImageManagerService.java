/*
 * Wraps a StorageObjectService so that image-manager requests become storage calls and the replies
 * come back as BaseResultBean envelopes. Each public operation first turns the request into a
 * StorageObjectParamBean with getStorageObjectParamBean. That bean's storage type and JSON config
 * come from CommonConfig only when its config type is "properties". The operation then calls one
 * storage method and copies request and storage fields into an ImageManagerResultBean, stamped
 * with the image domain read from that same JSON. Upload and security-token calls replace the
 * request path with a dated path from getImagePath, and upload runs the overridable beforeUpload
 * and afterUpload hooks around the storage work.
 */
package com.quatelor.imageManager.biz.service.base;

import com.alibaba.fastjson.JSON;
import com.es.storageTools.api.paramBean.StorageObjectParamBean;
import com.es.storageTools.api.pojo.BaseStorageResultBean;
import com.es.storageTools.api.resultBean.StorageObjectResultBean;
import com.es.storageTools.api.service.StorageObjectService;
import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.imageManager.api.resultBean.ImageManagerResultBean;
import com.quatelor.pojo.CommonConfig;
import com.quatelor.pojo.StringUtil;
import com.quatelor.pojo.api.BaseResultBean;
import com.quatelor.pojo.common.BeanUtil;
import com.quatelor.pojo.common.BeanUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value= "baseimagemanagerservice")
public abstract class BaseImageManagerService {

	/**
	 * Backend for every storage operation below; each call gets a freshly built parameter bean, so
	 * no per-request state lives on this object.
	 */
	@Resource
	private StorageObjectService storageObjectService;
	
	/**
	 * Supplies configType, storageType and storageOss, which decide what the lookup helpers below
	 * return.
	 */
	@Autowired
	private CommonConfig config;

	/**
	 * Asks for a token for the location doUpload would use on the same day, since both set the
	 * storage path through getImagePath. The storage result gets the image domain and the
	 * request's file name before the envelope is copied into a new BaseResultBean. The cast
	 * requires the backend to return a StorageObjectResultBean.
	 */
	public BaseResultBean getSecurityToken(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		storageObjectParamBean.setStoragePath(this.getImagePath(imageManagerParamBean));
		BaseStorageResultBean baseResultBean = this.storageObjectService.getSecurityToken(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		storageObjectResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		storageObjectResultBean.setFileName(imageManagerParamBean.getFileName());
		baseResultBean.setResult(storageObjectResultBean);
		BeanUtils.copyProperties(baseResultBean,resultBean);
		return resultBean;
	}
	
	public BaseResultBean getDirectoryList(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.getDirectoryList(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		List<String> paths = storageObjectResultBean.getPaths();
		List<ImageManagerResultBean> imageManagerResultBeanList = new ArrayList<ImageManagerResultBean>();
		for(String tmpPath: paths){
			// Keeps only entries whose last segment has no dot, treating them as folders:
			// "images/shop" gives "shop" and index -1, so it is kept, while "images/shop/logo.png"
			// is skipped. A path ending in "/" gives an empty segment and is kept. A segment
			// starting with a dot, such as ".cache", gives index 0 and is left out here and in
			// getList.
			String pathName = tmpPath.substring(tmpPath.lastIndexOf("/")+1);
			if(pathName.indexOf(".")<0){
				ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
				imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
				BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
				BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
				imageManagerResultBean.setStoragePath(tmpPath);
				imageManagerResultBeanList.add(imageManagerResultBean);
			}
		}
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBeanList);
		return resultBean;
	}
	
	public BaseResultBean getList(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.getList(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		List<String> paths = storageObjectResultBean.getPaths();
		List<ImageManagerResultBean> imageManagerResultBeanList = new ArrayList<ImageManagerResultBean>();
		for(String tmpPath: paths){
			// Keeps entries whose last segment has a dot after its first character, treating them
			// as files: "logo.png" gives index 4 and is kept.
			String pathName = tmpPath.substring(tmpPath.lastIndexOf("/")+1);
			if(pathName.indexOf(".")>0){
				ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
				imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
				BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
				BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
				imageManagerResultBean.setStoragePath(tmpPath);
				// The one parameter bean is reused across the loop, so its storage path is pointed
				// at each file in turn before its URL is requested; each getUrl call sees the
				// current entry's path.
				storageObjectParamBean.setStoragePath(tmpPath);
				BaseStorageResultBean urlResultBean = this.storageObjectService.getUrl(storageObjectParamBean);
				String path = ((StorageObjectResultBean)urlResultBean.getResult()).getStoragePath();
				// Cuts the URL at its first '?' so only the bare address is stored, e.g.
				// "logo.png?sig=x" becomes "logo.png". This relies on getUrl returning a URL that
				// contains '?'.
				imageManagerResultBean.setImagePath(path.substring(0,path.indexOf("?")));
				imageManagerResultBean.setFileName(pathName);
				imageManagerResultBeanList.add(imageManagerResultBean);
			}
		}
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBeanList);
		return resultBean;
	}
	
	/**
	 * Runs beforeUpload first and returns its envelope unchanged when isOk is 0, so a subclass can
	 * stop an upload before anything reaches storage. It then uploads to the dated location and
	 * asks storage for that same path's URL. The final envelope comes from afterUpload, so an
	 * override decides what the caller sees.
	 */
	public BaseResultBean doUpload(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = beforeUpload(imageManagerParamBean);
		if(resultBean.getIsOk()==0)
			return resultBean;
		ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		// Overwrites the request's storage path. getImagePath reads the current day, so a token
		// request and an upload made on either side of midnight resolve to different directories.
		storageObjectParamBean.setStoragePath(this.getImagePath(imageManagerParamBean));
		BaseStorageResultBean baseResultBean = this.storageObjectService.upload(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
		BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
		// Reuses the bean whose path was set to the uploaded location, so the URL refers to the
		// file just written.
		BaseStorageResultBean urlResultBean = this.storageObjectService.getUrl(storageObjectParamBean);
		String path = ((StorageObjectResultBean)urlResultBean.getResult()).getStoragePath();
		// As in getList, only the part before the first '?' is kept.
		imageManagerResultBean.setImagePath(path.substring(0,path.indexOf("?")));
		resultBean = afterUpload(imageManagerResultBean);
		return resultBean;
	}
	
	/**
	 * Works on the request's storage path unchanged. Like the delete, copy, thumbnail, folder and
	 * URL operations below, it reports isOk 1 whenever the storage call returns without throwing.
	 */
	public BaseResultBean doDown(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.down(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
		BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBean);
		return resultBean;
	}
	
	public BaseResultBean doDelete(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.delete(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
		BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBean);
		return resultBean;
	}
	
	/**
	 * Only the request's storage path and content reach storage, besides type and config, so
	 * whatever the copy needs must travel in those two fields.
	 */
	public BaseResultBean doCopy(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.copy(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
		BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBean);
		return resultBean;
	}
	
	public BaseResultBean getAutoThumbnailUrl(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.getAutoThumbnailUrl(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
		BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBean);
		return resultBean;
	}
	
	/**
	 * Folder creation and deletion use the same parameter bean as file operations; no dot check on
	 * the name is applied here, unlike getDirectoryList.
	 */
	public BaseResultBean doCreateFolder(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.createFolder(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
		BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBean);
		return resultBean;
	}
	
	public BaseResultBean doDeleteFolder(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.delFolder(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
		BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBean);
		return resultBean;
	}
	
	public BaseResultBean getUrl(ImageManagerParamBean imageManagerParamBean)throws Exception{
		BaseResultBean resultBean = new BaseResultBean();
		ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
		StorageObjectParamBean storageObjectParamBean = getStorageObjectParamBean(imageManagerParamBean);
		BaseStorageResultBean baseResultBean = this.storageObjectService.getUrl(storageObjectParamBean);
		StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean)baseResultBean.getResult();
		imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
		BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
		BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
		resultBean.setIsOk(1);
		resultBean.setResult(imageManagerResultBean);
		return resultBean;
	}
	
	/**
	 * Builds a new bean on every call, so callers may change its storage path without affecting
	 * other requests. Type and JSON config come from the two lookups below and are null unless the
	 * config type is "properties".
	 */
	protected StorageObjectParamBean getStorageObjectParamBean(ImageManagerParamBean imageManagerParamBean){
		StorageObjectParamBean storageObjectParamBean = new StorageObjectParamBean();
		storageObjectParamBean.setStorageType(this.getStorageType("storageType", imageManagerParamBean.getSiteCode()));
		storageObjectParamBean.setJsonConfig(this.getStorageConfig("storageConfig", imageManagerParamBean.getSiteCode()));
		storageObjectParamBean.setStoragePath(imageManagerParamBean.getStoragePath());
		storageObjectParamBean.setContent(imageManagerParamBean.getContent());
		return storageObjectParamBean;
	}
	
	/**
	 * Returns the configured OSS JSON only when the config type is "properties" and the storage
	 * type is "oss". With any other storage type under "properties" it returns the key argument
	 * itself, and with any other config type it returns null.
	 */
	protected String getStorageConfig(String key,String siteCode){
		if("properties".equals(config.getConfigType())){
			if("oss".equals(config.getStorageType()))
				return config.getStorageOss();
			else
				return key;
		}
		return null;
	}
	
	protected String getStorageType(String key,String siteCode){
		if("properties".equals(config.getConfigType())){
			return config.getStorageType();
		}
		return null;
	}
	
	/**
	 * Reads "imageDomain" from the storage JSON, and yields null when the config type is not
	 * "properties".
	 */
	protected String getImageDomain(ImageManagerParamBean imageManagerParamBean){
		if("properties".equals(config.getConfigType())){
			return getConfigField("imageDomain", imageManagerParamBean);
		}
		return null;
	}

	/**
	 * Parses the storage config with fastjson and returns the value under key. A missing key gives
	 * null, and the cast requires the value to be a JSON string.
	 */
	protected String getConfigField(String key,ImageManagerParamBean imageManagerParamBean){
		String storageConfig = getStorageConfig("storageConfig",imageManagerParamBean.getSiteCode());
		Map map = JSON.parseObject(storageConfig);
		return (String)map.get(key);
	}
	
	/**
	 * Builds url + directory + "/" + day + "/" + fileName, where url comes from the storage JSON
	 * and is joined with no separator, so any trailing slash must be in the configured value. With
	 * url "img/", directory "banner" and file "a.png", the result is "img/banner/" followed by the
	 * eight-digit yyyyMMdd day and "/a.png". The directory is derived from the runtime class
	 * through BeanUtil and StringUtil.
	 */
	public String getImagePath(ImageManagerParamBean imageManagerParamBean){
		String url = getConfigField("url",imageManagerParamBean);
		// SimpleDateFormat is not thread-safe, so a new instance per call keeps concurrent
		// requests from sharing one; the day follows the JVM's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dateStr= sdf.format(new Date()); 
		String prefix = BeanUtil.getBeanNameByImageManagerBean(this.getClass());
		String directory = StringUtil.getFirstLowerString(prefix);
		String imagePath = url+directory+"/"+dateStr+"/"+imageManagerParamBean.getFileName();
		return imagePath;
	}
	
	/**
	 * Default hook that always lets the upload proceed; an override returning isOk 0 makes
	 * doUpload stop before storage is touched.
	 */
	protected BaseResultBean beforeUpload(ImageManagerParamBean imageManagerParamBean){
		BaseResultBean baseResultBean = new BaseResultBean();
		baseResultBean.setIsOk(1);
		return baseResultBean;
	}
	
	/**
	 * Default hook that wraps the finished result in a successful envelope; an override replaces
	 * the whole response doUpload returns.
	 */
	protected BaseResultBean afterUpload(ImageManagerResultBean imageManagerResultBean){
		BaseResultBean baseResultBean = new BaseResultBean();
		baseResultBean.setIsOk(1);
		baseResultBean.setResult(imageManagerResultBean);
		return baseResultBean;
	}
}
