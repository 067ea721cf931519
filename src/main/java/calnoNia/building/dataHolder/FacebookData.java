package calnoNia.building.dataHolder;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A Facebook person: the signed-in player (name, gender, e-mail and age group, for tracking) or
 * a friend, follower or helper, with the farm they play (user id, farm name, level), their train
 * score and help count, and their photo once fetched.
 */
public class FacebookData {

	private String facebook_id;
	private String facebookName;
	private String photoUrl;
	private Sprite photo;
	
	private String gender;
	private String email;
	private String ageGroup;
	
	private String user_id;
	private String user_world_name;
	private int user_level;
	private int score;
	private int marked_help_counter;
	
	public FacebookData(){
		
	}
	
	/**
	 * A null photo url means the url is still to be fetched.
	 */
	public FacebookData(String facebookName, String facebook_id, String photoUrl){
		this.facebookName = facebookName;
		this.facebook_id = facebook_id;
		this.photoUrl = photoUrl;
	}
	
	public String get_facebook_id(){
		return facebook_id;
	}
	
	public void set_facebook_id(String facebook_id){
		this.facebook_id = facebook_id;
	}
	
	public String getFacebookName(){
		return facebookName;
	}
	
	public void setFacebookName(String facebookName){
		this.facebookName = facebookName;
	}
	
	public String getPhotoUrl(){
		return photoUrl;
	}
	
	public Sprite getPhoto(){
		return photo;
	}
	
	public void setPhoto(Sprite photo){
		this.photo = photo;
	}
	
	public String getGender(){
		return gender;
	}
	
	public void setGender(String gender){
		this.gender = gender;
	}
	
	public String getEmail(){
		return email;
	}
	
	public void setEmail(String email){
		this.email = email;
	}
	
	public String getAgeGroup(){
		return ageGroup;
	}
	
	public void setAgeGroup(String ageGroup){
		this.ageGroup = ageGroup;
	}
	
	public String get_user_id(){
		return user_id;
	}
	
	public void set_user_id(String user_id){
		this.user_id = user_id;
	}
	
	public String get_user_world_name(){
		return user_world_name;
	}
	
	public void set_user_world_name(String user_world_name){
		this.user_world_name = user_world_name;
	}
	
	public int get_user_level(){
		return user_level;
	}
	
	public void set_user_level(int user_level){
		this.user_level = user_level;
	}
	
	public int getScore(){
		return score;
	}
	
	public void setScore(int score){
		this.score = score;
	}
	
	public void set_marked_help_counter(int marked_help_counter){
		this.marked_help_counter = marked_help_counter;
	}
}
