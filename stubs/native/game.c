/*
 * Stand-in for the game's native library (the C++ cocos2d-x game is not part of this project).
 * It holds only what the Java side calls: ControlSound switches the stand-in engine's sound,
 * kept in org.cocos2dx.lib.Cocos2dxActivity.soundOn.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dravinix_cardiff_CDiffActivity_ControlSound(JNIEnv *env, jclass cls, jint type)
{
	if (type != 0 && type != 1) return;
	jclass engine = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxActivity");
	if (engine == NULL) return;
	jfieldID soundOn = (*env)->GetStaticFieldID(env, engine, "soundOn", "Z");
	if (soundOn == NULL) return;
	(*env)->SetStaticBooleanField(env, engine, soundOn, type == 1 ? JNI_TRUE : JNI_FALSE);
}
