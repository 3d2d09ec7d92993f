package app.lockscreen2;

/**
 * Interface to listen passcode entered by the user.
 */
public interface PasscodeListener {

	/**
	 * Receives the digits once exactly passSize have been typed.
	 */
	void onPasscodeEntered(String passcode);
	/**
	 * Cancel pressed while the input is empty.
	 */
	void onCancel();
}
