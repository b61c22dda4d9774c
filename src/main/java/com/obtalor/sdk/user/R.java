package com.obtalor.sdk.user;

public final class R {
	private R() {
	}

	public static final class drawable {
		public static final int jsdk_base_tips_board = 0x7f020024;
		public static final int jsdk_base_tips_close = 0x7f020025;
		public static final int jsdk_login_tips_board = 0x7f020026;

		private drawable() {
		}
	}

	public static final class id {
		public static final int ltpay_header = 0x7f090004;
		public static final int tips_body = 0x7f090007;
		public static final int tips_button = 0x7f090008;
		public static final int tips_colse = 0x7f090006;
		public static final int tips_title = 0x7f090005;

		private id() {
		}
	}

	public static final class layout {
		public static final int jsdk_base_tips_dialog = 0x7f040003;
		public static final int jsdk_login_tips_dialog = 0x7f040004;

		private layout() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f0c0000;

		private string() {
		}
	}

	public static final class xml {
		public static final int network_security_config = 0x7f060003;

		private xml() {
		}
	}
}
