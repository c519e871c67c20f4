// Stand-in for a library's private payload class that tb.o_2 hands over (nothing here reads its content).
package vb

class e_2
