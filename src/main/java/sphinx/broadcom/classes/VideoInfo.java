package sphinx.broadcom.classes;

/**
 * Class that holds the information about Videos 
 *
 */
public class VideoInfo {

	/** The video id. */
	String videoId;
	
	/** The image title. */
	String imageTitle;
	
	/** The image thumb. */
	String imageThumb;
	
	/** The video name. */
	String videoName;
	
	/** The extension. */
	String extension;
	
	/**
	 * Instantiates a new video info.
	 */
	public VideoInfo() {
		// Every field starts as an empty string, so getters return null only if a setter or the
		// other constructor was given null.
		this.videoId = "";
		this.imageTitle = "";
		this.imageThumb = "";
		this.videoName = "";
		this.extension = "";
	}

	/**
	 * Instantiates a new video info.
	 *
	 * @param videoId the video id
	 * @param imageTitle the image title
	 * @param imageThumb the image thumb
	 * @param videoName the video name
	 * @param extension the extension
	 */
	public VideoInfo(String videoId, String imageTitle, String imageThumb, String videoName,
			String extension) {
		super();
		// Values are stored as given, with no check; null and empty strings are accepted.
		this.videoId = videoId;
		this.imageTitle = imageTitle;
		this.imageThumb = imageThumb;
		this.videoName = videoName;
		this.extension = extension;
	}

	/**
	 * Gets the video id.
	 *
	 * @return the videoId
	 */
	public String getVideoId() {
		return videoId;
	}

	/**
	 * Sets the video id.
	 *
	 * @param videoId the videoId to set
	 */
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * Gets the image title.
	 *
	 * @return the imageTitle
	 */
	public String getImageTitle() {
		return imageTitle;
	}

	/**
	 * Sets the image title.
	 *
	 * @param imageTitle the imageTitle to set
	 */
	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	/**
	 * Gets the image thumb.
	 *
	 * @return the imageThumb
	 */
	public String getImageThumb() {
		return imageThumb;
	}

	/**
	 * Sets the image thumb.
	 *
	 * @param imageThumb the imageThumb to set
	 */
	public void setImageThumb(String imageThumb) {
		this.imageThumb = imageThumb;
	}

	/**
	 * Gets the video name.
	 *
	 * @return the videoName
	 */
	public String getVideoName() {
		return videoName;
	}

	/**
	 * Sets the video name.
	 *
	 * @param videoName the videoName to set
	 */
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	/**
	 * Gets the extension.
	 *
	 * @return the extension
	 */
	public String getExtension() {
		// Nothing in this class joins videoName and extension; each getter returns its own field
		// unchanged.
		return extension;
	}

	/**
	 * Sets the extension.
	 *
	 * @param extension the extension to set
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// All five fields appear in order, for logging; null fields print as "null".
		return "VideoInfo [videoId=" + videoId + ", imageTitle=" + imageTitle
				+ ", imageThumb=" + imageThumb + ", videoName=" + videoName
				+ ", extension=" + extension + "]";
	}
	
}
