// Plain stand-in for the engine test class jmetest.flagrushtut.lesson9.Vehicle, written from this project's calls; it renders nothing.
package jmetest.flagrushtut.lesson9;

import com.jme.scene.Node;
import com.jme.scene.Spatial;

/** Stores the driving values; nothing drives. */
public class Vehicle extends Node {
	protected float acceleration, braking, turnSpeed, weight, maxSpeed, minSpeed;

	public Vehicle(String id, Spatial model) {
		super(id);
		attachChild(model);
	}

	public void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	public void setBraking(float braking) {
		this.braking = braking;
	}

	public void setTurnSpeed(float turnSpeed) {
		this.turnSpeed = turnSpeed;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}
}
