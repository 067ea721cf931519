package platformAPI;

/**
 * Action passed to confirmMigrate and networkConfirm and run on confirm.
 */
public interface ConfirmInterface {
	/**a method runs when the confirm button get clicked*/
	public void confirm();
}
