/**
 * Maps fixed English keys to Arabic display strings through exact, case-sensitive equals checks.
 * Any other key returns "No Translation", and a null key throws NullPointerException from
 * value.equals.
 */
public final class Labels {

	public static String get(String value) {
		if (value.equals("Back"))
			return "رجوع";
		else if (value.equals("Manasek"))
			return "الحج والعمرة";
		else if (value.equals("View"))
			return "عرض";
		else if (value.equals("About"))
			return "عن التطبيق";
		else if (value.equals("Exit"))
			return "خروج";
		else if (value.equals("Confirm"))
			return "تأكيد";
		else if (value.equals("Yes"))
			return "نعم";
		else if (value.equals("No"))
			return "لا";						
		else if (value.equals("Are you Sure"))
			return "هل تريد الخروج من مناسك الحج والعمرة";
		else if (value.equals("Instractions"))
			return "تعليمات";
		else if (value.equals("Setting"))
			return "ضبط";
		else if (value.equals("Arabic"))
			return "عربي";
		else if (value.equals("English"))
			return "انجليزي";
		else if (value.equals("Language"))
			return "اللغة";	
		
		else
			return "No Translation";
	}

}
