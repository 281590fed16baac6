/*
 * Stand-in for libvelrorio, the voodoo engine's native library, which is not here. It draws and
 * plays nothing: it writes every call it gets to the log (android.util.Log.v, tag "velrorio") as
 * the native method's name and its arguments, and answers the game's settings from the Java
 * system properties velrorio.landscape, velrorio.ads, velrorio.store and velrorio.ads_key.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID v = (*env)->GetStaticMethodID(env, log, "v",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, v, (*env)->NewStringUTF(env, "velrorio"),
			(*env)->NewStringUTF(env, line));
}

/* The system property, or NULL when unset. */
static jstring setting(JNIEnv *env, const char *name)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;)Ljava/lang/String;");
	return (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
}

/* The system property as a number: "true" is 1, unset is 0. */
static int number(JNIEnv *env, const char *name)
{
	jstring value = setting(env, name);
	if (value == NULL)
		return 0;
	const char *text = (*env)->GetStringUTFChars(env, value, NULL);
	int n = strcmp(text, "true") ? atoi(text) : 1;
	(*env)->ReleaseStringUTFChars(env, value, text);
	return n;
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDActivity_nativeInit(JNIEnv *env, jobject self,
		jstring apk_path, jstring data_path, jstring language, jfloat dpiX, jfloat dpiY,
		jint min_audio_buffer_size)
{
	const char *apk = (*env)->GetStringUTFChars(env, apk_path, NULL);
	const char *data = (*env)->GetStringUTFChars(env, data_path, NULL);
	const char *lang = (*env)->GetStringUTFChars(env, language, NULL);
	say(env, "nativeInit %s %s %s %.1f %.1f %d", apk, data, lang, dpiX, dpiY,
			min_audio_buffer_size);
	(*env)->ReleaseStringUTFChars(env, apk_path, apk);
	(*env)->ReleaseStringUTFChars(env, data_path, data);
	(*env)->ReleaseStringUTFChars(env, language, lang);
	// The engine hands its ads key on before SetUpViews runs.
	jstring key = setting(env, "velrorio.ads_key");
	if (key != NULL) {
		jclass activity = (*env)->FindClass(env, "com/velrorio/voodoo/VDActivity");
		(*env)->CallStaticVoidMethod(env, activity, (*env)->GetStaticMethodID(env, activity,
				"SetAdsKey", "(Ljava/lang/String;)V"), key);
	}
}

#define SETTING(type, name, value) \
	JNIEXPORT type JNICALL Java_com_velrorio_voodoo_VDActivity_##name(JNIEnv *env, jclass c) \
	{ \
		say(env, #name); \
		return value; \
	}

SETTING(jboolean, nativeIsLandscape, number(env, "velrorio.landscape") != 0)
SETTING(jint, nativeGetAdsInfo, number(env, "velrorio.ads"))
SETTING(jint, nativeGetStoreId, number(env, "velrorio.store"))

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDActivity_nativeSetFileDescription(JNIEnv *env,
		jclass c, jlong file_length, jlong file_offset)
{
	say(env, "nativeSetFileDescription %lld %lld", (long long) file_length,
			(long long) file_offset);
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDGLSurfaceView_nativeOnTouchEvent(JNIEnv *env,
		jclass c, jint finger, jfloat x, jfloat y, jint type)
{
	say(env, "nativeOnTouchEvent %d %.1f %.1f %d", finger, x, y, type);
}

/* The calls with no arguments. */
#define CALL(class, name) \
	JNIEXPORT void JNICALL Java_com_velrorio_voodoo_##class##_##name(JNIEnv *env, jclass c) \
	{ \
		say(env, #name); \
	}

CALL(VDGLSurfaceView, nativePause)
CALL(VDGLSurfaceView, nativeResume)
CALL(VDRenderer, nativeOnSurfaceCreated)
CALL(VDRenderer, nativeOnDrawFrame)

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDRenderer_nativeOnSurfaceChanged(JNIEnv *env,
		jclass c, jint width, jint height)
{
	say(env, "nativeOnSurfaceChanged %d %d", width, height);
}
