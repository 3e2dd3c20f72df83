// Stands in for the retired Sun JPEG codec (com.sun.image.codec.jpeg).
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException {
}
