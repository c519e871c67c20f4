// Stand-in for camera-camera2's Camera2ImplConfig: capture-request options wrapped for a capture config.
package q

class a_2(val config: y.f1_2)
