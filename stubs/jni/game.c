/*
 * Stand-in for the game's native library (the cocos2d-x C++ game on a device, not rebuilt here):
 * binds DDAdmob's natives, answers the game's keys as placeholders and reports every other call
 * through DDAdmob.log.
 */
#include <jni.h>

static void report(JNIEnv *env, jobject self, const char *what)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jmethodID log = (*env)->GetStaticMethodID(env, cls, "log", "(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, cls, log, (*env)->NewStringUTF(env, what));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_DDAdmob_init(JNIEnv *env, jobject self)
{
	report(env, self, "init");
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_lib_DDAdmob_getFlurryKey(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "YOUR_FLURRY_KEY");
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_lib_DDAdmob_getAdmobID(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "YOUR_CHARTBOOST_APP_ID");
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_lib_DDAdmob_getAdmobSign(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "YOUR_CHARTBOOST_APP_SIGNATURE");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_DDAdmob_neverRate(JNIEnv *env, jobject self)
{
	report(env, self, "neverRate");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_DDAdmob_pauseGame(JNIEnv *env, jobject self)
{
	report(env, self, "pauseGame");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_DDAdmob_resumeGame(JNIEnv *env, jobject self)
{
	report(env, self, "resumeGame");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_DDAdmob_cached(JNIEnv *env, jobject self, jboolean isAForNextShow)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	(*env)->SetBooleanField(env, self, (*env)->GetFieldID(env, cls, "isAForNextShow_", "Z"), isAForNextShow);
	report(env, self, isAForNextShow ? "cached true" : "cached false");
}
