/*
 * Builds a top-down car from three Box2D bodies, a hull plus front and rear tires pinned by
 * revolute joints, and draws it as a recolored sprite. drive stores clamped acceleration and turn
 * inputs and fires shots on a cooldown. step turns those stored inputs into forces, tire angles
 * and sideways-grip impulses. getCarInfo and setState read and overwrite the hull's state, and
 * dispose frees the colorized texture.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Disposable
import ktx.box2d.BodyDefinition
import ktx.box2d.create
import ktx.box2d.fixture
import ktx.math.times
import java.util.concurrent.atomic.AtomicInteger
import kotlin.ranges.coerceIn

/**
 * Shared by all cars, so each Car gets a distinct, increasing id.
 */
private val carIdCounter = AtomicInteger();

/**
 * Returns a new texture where pure black pixels take the team color and pure red pixels the roof
 * color, keeping all others. Matching is exact RGBA8888 equality, so blended edge pixels keep
 * their color. The receiver texture itself is left for the caller to dispose.
 */
private fun Texture.colorizeCar(teamColor: Color, roofColor: Color): Texture {
  val teamVal = Color.rgba8888(teamColor)
  val roofVal = Color.rgba8888(roofColor)

  val CAR_COL = Color.rgba8888(Color.BLACK)
  val ROOF_COL = Color.rgba8888(Color.RED)

  val carPixmap = textureData.run {
    // prepare must run before consumePixmap under the TextureData contract.
    prepare()
    consumePixmap()
  }

  for (x in 0 until carPixmap.width) {
    for (y in 0 until carPixmap.height) {
      when (carPixmap.getPixel(x, y)) {
        CAR_COL -> carPixmap.drawPixel(x, y, teamVal)
        ROOF_COL -> carPixmap.drawPixel(x, y, roofVal)
      }
    }
  }

  val texture = Texture(carPixmap)

  textureData.disposePixmap()
  carPixmap.dispose()

  return texture
}

class Car(
  private val simulation: Simulation,
  position: Vector2,
  val teamName: String,
  val teamColor: Color,
  val carName: String,
  val roofColor: Color
) : Actor(), Disposable {

  val carWidth = 7f
  val carLength = 14f

  /**
   * Minimum gap between shots, in simulation.time units.
   */
  val shootingTimeout = 6f

  /**
   * Multiplied by the combined mass in step, so these behave as accelerations whatever the bodies
   * weigh.
   */
  val maxAcceleration = 80f
  val maxDeceleration = 300f
  /**
   * Degrees; converted to radians in step.
   */
  val maxTurnAngle = 30f

  val id = carIdCounter.getAndIncrement()

  val carBody: Body
  private val frontTireBody: Body
  private val rearTireBody: Body
  /**
   * Hull and both tire masses, summed once after all three bodies exist.
   */
  private val mass: Float


  private var acceleration = 0f
  private var turn = 0f

  /**
   * Starting at the creation time means a new car cannot shoot until shootingTimeout has passed.
   */
  private var shotTimestamp: Float

  //image of the car
  private val sprite: Sprite by lazy {
    // Built on first access; the plain texture is disposed once the colorized copy exists, leaving
    // only the copy to free in dispose.
    val texture = Texture(Gdx.files.internal("car2.png"))
    val colorized = texture.colorizeCar(teamColor, roofColor)
    val sprite = Sprite(colorized)
    // Length runs along x to match the hull box, whose long side lies on the body's x axis.
    sprite.setSize(carLength, carWidth)
    sprite.setOrigin(carLength / 2, carWidth / 2)
    texture.dispose()
    sprite
  }

  init {

    // car body
    val carDef = BodyDefinition().apply {
      type = BodyDef.BodyType.DynamicBody
      this.position.set(position)
      fixture(PolygonShape().apply {
        setAsBox(carLength / 2, carWidth / 2)
      }, disposeOfShape = true) {
        restitution = 0f
        density = 0.1f
        friction = 0.5f
      }
      // Stores the Car on the hull so the body can be traced back to this car.
      userData = this@Car
    }
    carBody = simulation.world.create(carDef)

    // Each tire is a quarter of the car length, 3.5 by 2 units.
    val tireW = (carLength / 2) / 2
    val tireH = 2f

    // front tire
    val frontTireDef = BodyDefinition().apply {
      type = BodyDef.BodyType.DynamicBody
      this.position.set(position)
      fixture(PolygonShape().apply {
        setAsBox(tireW / 2, tireH / 2)
      }, disposeOfShape = true) {
      }
    }
    frontTireBody = simulation.world.create(frontTireDef)

    // rear tire
    val rearTireDef = BodyDefinition().apply {
      type = BodyDef.BodyType.DynamicBody
      this.position.set(position)
      fixture(PolygonShape().apply {
        setAsBox(tireW / 2, tireH / 2)
      }, disposeOfShape = true) {

      }
    }
    rearTireBody = simulation.world.create(rearTireDef)

    mass = carBody.mass + frontTireBody.mass + rearTireBody.mass

    // front tire joint
    RevoluteJointDef().apply {
      bodyA = carBody
      bodyB = frontTireBody
      // The front tire pivots 14/3, about 4.67 units, ahead of the hull center; the rear one the
      // same distance behind.
      localAnchorA.set(carLength / 3, 0f)
      localAnchorB.set(0f, 0f)
      collideConnected = false
    }.let { carBody.world.createJoint(it) as RevoluteJoint }

    // rear tire joint
    RevoluteJointDef().apply {
      bodyA = carBody
      bodyB = rearTireBody
      localAnchorA.set(-carLength / 3, 0f)
      localAnchorB.set(0f, 0f)
      lowerAngle = 0f
      upperAngle = 0f
      collideConnected = false
    }.let { carBody.world.createJoint(it) as RevoluteJoint }

    shotTimestamp = simulation.time


  }


  fun drive(drive: Drive) {
    this.acceleration = drive.acceleration.coerceIn(-1f, 1f)
    this.turn = drive.turn.coerceIn(-1f, 1f)
    // The check is strict: with a timeout of 6 and a shot at time 0, the next shot needs time
    // above 6.
    if (drive.shoot && simulation.time - shotTimestamp > shootingTimeout) {
      shoot()
      shotTimestamp = simulation.time
    }
  }

  // shooting
  private fun shoot() {
    // Runs later on the render thread, under the same Gdx.app lock BaseRaceScreen holds while
    // drawing the track, so the actor list is not changed mid-draw. The shot starts 10 units ahead
    // of the hull center along its heading.
    Gdx.app.postRunnable {
      synchronized(Gdx.app) {
        val shotRelPos = Vector2(10f, 0f)
        parent.addActor(Shot(carBody.position.cpy().add(shotRelPos.rotateRad(carBody.angle)), carBody.angle, simulation))
      }
    }
  }

  private fun updateFrontTirePhysics(body: Body) {

    // kill orthogonal velocity on tire

    body.apply {
      // Cancels 20% of the front tire's sideways momentum per call, against 90% on the rear, so
      // the rear grips harder and the front can slide.
      applyLinearImpulse(getLateralVelocity(body) * -body.mass * 0.2f, body.worldCenter, true)
      // Removes 10% of the tire's spin each call.
      applyAngularImpulse(.1f * body.inertia * -body.angularVelocity, true)
    }

  }

  private fun updateRearTirePhysics(body: Body) {

    // kill orthogonal velocity on tire

    body.apply {
      applyLinearImpulse(getLateralVelocity(body) * -body.mass * 0.9f, body.worldCenter, true)
      applyAngularImpulse(.1f * body.inertia * -body.angularVelocity, true)
    }

  }

  private fun getLateralVelocity(body: Body): Vector2 {
    // Projects the velocity onto the body's local y axis; a velocity of (3,4) on an unrotated body
    // gives (0,4).
    val currentRightNormal = body.getWorldVector(Vector2(0f, 1f)).cpy()
    return currentRightNormal * currentRightNormal.dot(body.linearVelocity)
  }

  /** 1 == forward, -1 == backward */
  private fun getDirection(body: Body): Int {
    val currentForwardNormal = Vector2(1f, 0f)
    // Uses the x part of the velocity in body space; zero speed counts as forward.
    val speed = (currentForwardNormal * currentForwardNormal.dot(body.getLocalVector(body.linearVelocity))).x
    return if (speed >= 0) 1 else -1
  }

  fun step() {
    // Input along the current motion, or any input while stopped, pushes the front tire; input
    // against it brakes the hull instead. Moving forward with acceleration -0.5 gives a braking
    // force of -150 times the mass along the heading.
    val direction = getDirection(carBody)

    // forward acceleration
    if (direction * acceleration >= 0) {
      // orientation is the tire's x axis, so the push follows the steered wheel.
      val force = frontTireBody.transform.orientation.cpy().scl(acceleration * maxAcceleration * mass)
      frontTireBody.applyForceToCenter(force, true)
    }
    // deceleration
    else {
      val force = carBody.transform.orientation.cpy().scl(acceleration * maxDeceleration * mass)
      carBody.applyForceToCenter(force, true)
    }

    // apply turning
    val turnAngle = (maxTurnAngle * turn * MathUtils.degreesToRadians) + carBody.angle
    frontTireBody.setTransform(frontTireBody.position, turnAngle)
    rearTireBody.setTransform(rearTireBody.position, carBody.angle)

    // dynamic friction
    updateFrontTirePhysics(frontTireBody)
    updateRearTirePhysics(rearTireBody)
  }

  internal fun stop() {
    // Only the hull is zeroed; the tires keep their own velocity.
    carBody.setLinearVelocity(0f, 0f);
    carBody.setAngularVelocity(0f);
  }

  fun getCarInfo(): CarInfo {
    // Position and velocity are copied because Box2D reuses the vectors it returns.
    return CarInfo(simulation.time, id, carBody.position.cpy(), carBody.angle, carBody.linearVelocity.cpy())
  }

  internal fun setState(position: Vector2, angle: Float, speed: Vector2) {
    // Moves only the hull; the tires keep their positions and are pulled along by the joints.
    carBody.setTransform(position, angle)
    carBody.setLinearVelocity(speed)
  }

  override fun draw(batch: Batch?, parentAlpha: Float) {
    if (batch != null) {
      // Centers the sprite on the hull and turns its radians into degrees.
      sprite.setCenter(carBody.position.x, carBody.position.y)

      sprite.rotation = carBody.angle * MathUtils.radDeg
      sprite.draw(batch)
    }
  }

  override fun dispose() {
    // Reading sprite here builds it if the car was never drawn.
    sprite.texture.dispose()
  }

}
