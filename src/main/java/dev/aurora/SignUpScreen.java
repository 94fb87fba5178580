/*
 * Collects a username, a password and its confirmation through three AuthScreen fields, each with
 * its own length limit and typed-character filter. On submit it validates them and creates the
 * account through Auth only when every check passes.
 */
package dev.aurora;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Account creation: username plus a confirmed password creates a new local
 * account.
 */
public final class SignUpScreen extends AuthScreen {
	public SignUpScreen(final class_437 previous) {
		super(previous, class_2561.method_43470("Create your Aurora account"),
				new Field[]{
						new Field("Username", "3\u201316 letters, numbers or _", false, 16,
								c -> Character.isLetterOrDigit(c) || c == '_'),
						new Field("Password", "At least 4 characters", true, 64, c -> !Character.isISOControl(c)),
						new Field("Confirm password", "Re-enter your password", true, 64, c -> !Character.isISOControl(c))});
	}

	@Override
	protected String heading() {
		return "Create your account";
	}

	@Override
	protected String subheading() {
		return "Set up a local account to open Aurora";
	}

	@Override
	protected String icon() {
		return "user";
	}

	@Override
	protected String submitLabel() {
		return "Create account";
	}

	@Override
	protected boolean trySubmit() {
		final var username = this.fields[0].value.trim();
		final var password = this.fields[1].value;
		final var confirm = this.fields[2].value;

		// Every check runs before returning, so one submit marks all failing fields instead of
		// only the first.
		boolean ok = true;

		if (!Auth.validUsername(username)) {
			this.fields[0].error = "3\u201316 letters, numbers or _";
			ok = false;
		}

		// The confirmation is compared only when the password itself is valid, so a short password
		// shows a single error on the password field.
		if (!Auth.validPassword(password)) {
			this.fields[1].error = "At least 4 characters";
			ok = false;
		} else if (!password.equals(confirm)) {
			this.fields[2].error = "Passwords don't match";
			ok = false;
		}

		if (ok) {
			Auth.create(username, password);
		}
		return ok;
	}
}
